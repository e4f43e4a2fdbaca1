/*
 * Checks whether an arithmetic statement written with fraction markup holds, and finds or cuts out
 * fraction and power pieces in such text. translateFrac rewrites each fraction matched by
 * MATCH_FRAC into a parenthesised division. calculateResult then splits the rewritten text on a
 * relation symbol and evaluates both sides with a Calculator. The other methods scan with the same
 * two patterns to list pieces, classify an expression or split it around given pieces, and share
 * no state.
 */
package com.ixrorix.math.utils.math;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 算式工具类
 */

public class MathUtils {

    /**
     * Group 1 is the optional whole-number digits right before the markup, group 3 the numerator
     * and group 5 the denominator; groups 2, 4 and 6 are the literal markup, so "2\frac{1}{3}"
     * gives 2, 1 and 3, and only digit-only parts match.
     */
    public static final String MATCH_FRAC = "(\\d+)?(\\\\frac\\{)(\\d+)(\\}\\{)(\\d+)(\\})";
    /**
     * Matches a caret followed by digits, such as "^2", with the exponent in group 2.
     */
    public static final String MATCH_POW = "(\\^)(\\d+)";

    /**
     * Codes returned by getType.
     */
    public static final int TYPE_NORMAL = -1;
    public static final int TYPE_FRAC = 0;
    public static final int TYPE_POW = 1;

    /**
     * 判断算式结果是否成立 支持等式 以及不等式
     * @param expression 算式
     * @return true 成立 false 不成立
     */
    public static boolean calculateResult(String expression){
        System.out.println(expression);
        //处理分数
        String fracTemple = translateFrac(expression);
        Calculator calculator = new Calculator();
        // Only the first symbol found in the order =, >, < decides the comparison; the others are
        // not checked.
        if(fracTemple.contains("=")) {
            String[] results = fracTemple.split("=");
            // split drops trailing empty strings, so "3=" gives one part and "1=1=1" gives three,
            // and both return false.
            if(results.length !=2){
                return false;
            }else {
                double result1 = calculator.calculate(results[0]);
                double result2 = calculator.calculate(results[1]);
                // Fractions become floating-point division, so equality allows a gap of 1e-9;
                // (1/3)*3 against 1 still counts as equal.
                if (Math.abs(result1 - result2) < 1e-9) {
                    return true;
                }
            }
        }else if(fracTemple.contains(">")){
            String[] results = fracTemple.split(">");
            if(results.length !=2){
                return false;
            }else {
                double result1 = calculator.calculate(results[0]);
                double result2 = calculator.calculate(results[1]);
                if (result1 > result2) {
                    return true;
                }
            }
        }else if(fracTemple.contains("<")){
            String[] results = fracTemple.split("<");
            if(results.length !=2){
                return false;
            }else {
                double result1 = calculator.calculate(results[0]);
                double result2 = calculator.calculate(results[1]);
                if (result1 < result2) {
                    return true;
                }
            }
        }

        // Reached when no relation symbol is present or the comparison does not hold.
        return false;
    }

    /**
     * 获取分数
     * @param expression 算式
     * @return
     */
    public static ArrayList<String> getFrac(String expression){
        ArrayList<String> results = new ArrayList<>();
        String match = MATCH_FRAC;
        Pattern entry_of_expression = Pattern.compile(match);
        Matcher m = entry_of_expression.matcher(expression);
        // Each find resumes after the previous match, so fractions come out left to right with
        // duplicates kept and any whole-number prefix included.
        while(m.find()){
            results.add(m.group(0));
        }
        return results;
    }

    /**
     * 获取特殊符号 例如^} \\frac
     * @param expression 算式
     * @return
     */
    public static ArrayList<String> getSpecialChar(String expression){
        ArrayList<String> results = new ArrayList<>();
        //分数 + 指数正则表达式
        String match = MATCH_FRAC + "|" + MATCH_POW;
        Pattern entry_of_expression = Pattern.compile(match);
        Matcher m = entry_of_expression.matcher(expression);
        while(m.find()){
            results.add(m.group(0));
        }
        return results;
    }

    /**
     * 切割分式
     * @param expression 算式
     * @param strs 分式数组
     * @return
     */
    public static ArrayList<String> cutExpression(String expression,ArrayList<String> strs){
        // For n pieces the result has 2n+1 entries: text before, piece, and so on, then the
        // remainder, with empty strings where pieces touch. For example, "1+\frac{1}{2}=x" with
        // ["\frac{1}{2}"] gives ["1+", "\frac{1}{2}", "=x"]. Each piece must occur in the
        // remaining text in list order, or indexOf returns -1 and substring throws.
        ArrayList<String> newStrs = new ArrayList<>();
        for(String str : strs){
            int index = expression.indexOf(str);
            //first
            String first = expression.substring(0,index);
            //fraction
            String fraction = expression.substring(index,(str.length()+index));
            //second
            expression = expression.substring(str.length() + index);
            newStrs.add(first);
            newStrs.add(fraction);
        }
        newStrs.add(expression);
        return newStrs;
    }


    /**
     * 判断该算是的类型
     * @param expression 算式
     * @return 0分数算式 1指数算式 -1普通算式
     */
    public static int getType(String expression){
        // Fractions take priority, so an expression holding both a fraction and a power is
        // reported as TYPE_FRAC.
        String match = MATCH_FRAC;
        Pattern entry_of_expression = Pattern.compile(match);
        Matcher m = entry_of_expression.matcher(expression);
        if(m.find()){
            return TYPE_FRAC;
        }

        match = MATCH_POW;
        entry_of_expression = Pattern.compile(match);
        m = entry_of_expression.matcher(expression);
        if(m.find()){
            return TYPE_POW;
        }

        return TYPE_NORMAL;
    }

    /**
     * 为方便判断结果 得到的分数字符串 全部转换为相应的除法表达式
     * @param expression 算式
     * @return
     */
    public static String translateFrac(String expression){
        String match = MATCH_FRAC;
        Pattern entry_of_expression = Pattern.compile(match);
        // The matcher scans the original input while expression is rebuilt, and String.replace
        // swaps every literal occurrence of the matched text.
        Matcher m = entry_of_expression.matcher(expression);
        //先处理带分数
        while(m.find()){
            // Mixed numbers are replaced first because a plain fraction's text is also the tail of
            // a mixed number; replacing "\frac{1}{3}" first would strip the fraction from
            // "2\frac{1}{3}" and leave a bare 2.
            if(m.group(1) != null){
                String whole = m.group(1);
                String numerator = m.group(3);
                String denominator = m.group(5);
                // The parentheses keep the mixed number whole: ((2*3+1)/3) is 7/3.
                expression = expression.replace(m.group(0), "(("+ whole +"*" + denominator + "+"+ numerator +")/"+denominator+")");
            }
        }
        // Rewinds the matcher over the unchanged input for the second pass.
        m.reset();
        //再处理普通分数
        while(m.find()){
            if(m.group(1) == null){
                //处理分数
                String numerator = m.group(3);
                String denominator = m.group(5);
                // For example "\frac{3}{4}" becomes "(3/4)".
                expression = expression.replace(m.group(0), "(" + numerator + "/" + denominator + ")");
            }
        }
        return expression;
    }

    /**
     * 判断是否为带分数
     * @return true 带分数 false 非带分数
     */
    public static boolean isMixedNumber(String expression){
        // True as soon as any fraction has digits directly before its markup.
        String match = MATCH_FRAC;
        Pattern entry_of_expression = Pattern.compile(match);
        Matcher m = entry_of_expression.matcher(expression);
        while(m.find()){
            if(m.group(1) != null){
                //带分数
                return true;
            }
        }
        return false;
    }

}
