/*
 * Parses with recursive descent over the normalized text in expr, using pos as a cursor shared by
 * every level. calculate calls sum, sum calls product, product calls power, power calls unary and
 * unary calls atom; each lower level binds tighter. Each level advances pos past what it consumed
 * and stops at the first character it cannot use. Because expr and pos are instance fields, one
 * instance should evaluate one expression at a time.
 */
package com.ixrorix.math.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Evaluates an arithmetic expression: decimals, + - * / (also × ÷), ^, parentheses and a leading
 * minus sign. The result is rounded to 10 decimal places so that, e.g., 0.1+0.2 equals 0.3.
 * Malformed input throws IllegalArgumentException.
 */
public class Calculator {
    private String expr;
    private int pos;

    public double calculate(String expression) {
        // Removing the spaces lets, for example, "2 × 3" be parsed as "2*3".
        expr = expression.replace('×', '*').replace('÷', '/').replaceAll("\\s+", "");
        pos = 0;
        double value = sum();
        // Text left over after a complete sum is an error; for example, "2)" stops at ')'.
        if (pos != expr.length()) {
            throw new IllegalArgumentException("Unexpected '" + expr.charAt(pos) + "' in " + expression);
        }
        // Division by zero yields Infinity. BigDecimal.valueOf rejects Infinity with
        // NumberFormatException, a subclass of IllegalArgumentException, so 1/0 also throws.
        return BigDecimal.valueOf(value).setScale(10, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The loop makes + and - left-associative: 8-3-2 gives (8-3)-2 = 3.
     */
    private double sum() {
        double value = product();
        while (pos < expr.length()) {
            char op = expr.charAt(pos);
            if (op == '+') {
                pos++;
                value += product();
            } else if (op == '-') {
                pos++;
                value -= product();
            } else {
                break;
            }
        }
        return value;
    }

    private double product() {
        double value = power();
        while (pos < expr.length()) {
            char op = expr.charAt(pos);
            if (op == '*') {
                pos++;
                value *= power();
            } else if (op == '/') {
                pos++;
                value /= power();
            } else {
                break;
            }
        }
        return value;
    }

    private double power() {
        double base = unary();
        if (pos < expr.length() && expr.charAt(pos) == '^') {
            pos++;
            // Recursing into power makes ^ right-associative: 2^3^2 gives 2^9 = 512.
            return Math.pow(base, power());
        }
        return base;
    }

    private double unary() {
        if (pos < expr.length() && expr.charAt(pos) == '-') {
            pos++;
            // The minus applies to a whole power, so -2^2 gives -4. Because product reaches unary
            // through power, "2*-3" also parses.
            return -power();
        }
        return atom();
    }

    private double atom() {
        if (pos < expr.length() && expr.charAt(pos) == '(') {
            pos++;
            double value = sum();
            if (pos >= expr.length() || expr.charAt(pos) != ')') {
                throw new IllegalArgumentException("Missing ')' in " + expr);
            }
            pos++;
            return value;
        }
        int start = pos;
        // Digits and dots are collected without checking their form, so "1.2.3" reaches
        // parseDouble and throws NumberFormatException.
        while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
            pos++;
        }
        // An empty expression, or an operator where a number should be, as in "2+", ends here.
        if (start == pos) {
            throw new IllegalArgumentException("Number expected at " + start + " in " + expr);
        }
        return Double.parseDouble(expr.substring(start, pos));
    }
}
