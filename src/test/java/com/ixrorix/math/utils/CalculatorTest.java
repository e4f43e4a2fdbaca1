/*
 * Checks the answer judge: math.MathUtils.calculateResult takes a whole equation or inequality
 * string and returns whether it holds, throwing IllegalArgumentException when it can't parse it;
 * one test also checks the float result of the plain calculate.
 */
package com.ixrorix.math.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixrorix.math.utils.math.MathUtils;

import org.junit.Test;

/** Oral-arithmetic answers as OralPlayActivity judges them: MathUtils.calculateResult over Calculator; and the plain
 * calculator utils.MathUtils. */
public class CalculatorTest {

    @Test
    public void fractionsAndMixedNumbers() {
        assertTrue(MathUtils.calculateResult("\\frac{1}{2}+\\frac{1}{3}=\\frac{5}{6}"));
        // The mixed number 2\frac{1}{3} reads as 2 + 1/3 = 7/3.
        assertTrue(MathUtils.calculateResult("2\\frac{1}{3}=\\frac{7}{3}"));
        assertFalse(MathUtils.calculateResult("\\frac{1}{2}+\\frac{1}{3}=\\frac{2}{5}"));
        assertTrue(MathUtils.calculateResult("\\frac{1}{2}÷\\frac{1}{4}=2"));
        // 1\frac{1}{2} binds before ÷, so this is 3 ÷ 3/2 = 2.
        assertTrue(MathUtils.calculateResult("3÷1\\frac{1}{2}=2"));
    }

    @Test
    public void decimalsPrecedenceAndSigns() {
        // Holds even though 0.1 + 0.2 isn't exactly 0.3 in binary doubles.
        assertTrue(MathUtils.calculateResult("0.1+0.2=0.3"));
        assertTrue(MathUtils.calculateResult("2+3×4=14"));
        assertTrue(MathUtils.calculateResult("(2+3)*4=20"));
        // Left to right: (8−3)−2 = 3, where 8−(3−2) would give 7.
        assertTrue(MathUtils.calculateResult("8-3-2=3"));
        assertTrue(MathUtils.calculateResult("-2+5=3"));
        assertFalse(MathUtils.calculateResult("3.5-1.2=2.2"));
    }

    @Test
    public void plainCalculatorTakesALeadingMinus() {
        assertEquals(3f, com.ixrorix.math.utils.MathUtils.calculate("-2+5"), 0f);
    }

    @Test
    public void inequalities() {
        assertTrue(MathUtils.calculateResult("3×4>11"));
        // 10÷4 is exactly 2.5, so strict < fails.
        assertFalse(MathUtils.calculateResult("10÷4<2.5"));
        assertTrue(MathUtils.calculateResult("2^3<9"));
    }

    @Test
    public void malformedExpressionThrows() {
        assertThrows(IllegalArgumentException.class, () -> MathUtils.calculateResult("3+=5"));
        assertThrows(IllegalArgumentException.class, () -> MathUtils.calculateResult("(1+2=3"));
    }
}
