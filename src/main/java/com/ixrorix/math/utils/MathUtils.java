/*
 * Evaluates arithmetic text built from decimals, parentheses and + - * / to a Float, and checks
 * whether two such expressions satisfy =, > or <. calculate first converts the tokens to postfix
 * order using a stack of pending operators, then evaluates that postfix list, reusing the same
 * deque as the operand stack. The nested OPNode supplies each operator's precedence level.
 * calculateResult splits a comparison into two sides and feeds each one to calculate.
 */
package com.ixrorix.math.utils;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathUtils {

    //calculate the result of a formula like (1,2,3+4,5*67/(99+2),-2,2)
    //some bugs left undo
    public static Float calculate(String expression){
        // With no operator character present, the whole text is read as one number, so "3.5"
        // returns 3.5f; a negative number such as "-2" contains "-" and therefore goes through the
        // tokenizer instead.
        if (!expression.contains("+")&&!expression.contains("-")&&!expression.contains("*")&&!expression.contains("/")){
            return Float.parseFloat(expression);
        }
        // Tokens are decimals, parentheses and the four operators. A minus right after a digit or ")"
        // is an operator; otherwise it signs the number after it. find() passes over any other
        // character, such as commas or spaces.
        Pattern pattern = Pattern.compile("(?:(?<![0-9)])-)?[0-9]+(\\.[0-9]+)?|\\(|\\)|\\+|-|\\*|/");
        // Holds pending OPNodes during conversion and Double operands during evaluation, which is
        // why it is typed Object.
        Deque<Object> opNodeStack = new LinkedList<>();
        // Receives the postfix sequence of Double operands and OPNodes, in the order they are
        // applied.
        List<Object> endStack = new LinkedList<>();
        Matcher m = pattern.matcher(expression);
        while (m.find()){
            String nodeString = expression.substring(m.start(),m.end());
            // Only number tokens begin with a digit or with a sign minus followed by a digit; a
            // lone "-" operator does not match.
            if (nodeString.matches("-?[0-9].*")){
                endStack.add(Double.valueOf(nodeString));
            }else {
                OPNode opn = new OPNode(nodeString);
                int peekLevel;
                if (opNodeStack.peek() == null){
                    peekLevel = 0;
                }else {
                    peekLevel = ((OPNode) opNodeStack.peek()).level;
                }
                // An operator that binds tighter than the top of the stack waits on the stack; a
                // "(" on top has level -3, so any operator that follows it is pushed.
                if (opn.level > peekLevel && opn.level != -1){
                    opNodeStack.push(opn);
                }else if (opn.level == -1){
                    OPNode tempOpn = (OPNode) opNodeStack.pop();
                    while (tempOpn.level != -3){
                        endStack.add(tempOpn);
                        tempOpn = (OPNode) opNodeStack.pop();
                    }
                }else if (opn.level == -3){
                    opNodeStack.push(opn);
                }else {
                    // Operators whose level is at least the new one are applied first, which gives
                    // left-to-right order. For "2*3+4": "*" is output when "+" arrives and the
                    // stack empties, so "+" is pushed, and the postfix becomes 2 3 * 4 + = 10.
                    OPNode tempOpn = (OPNode) opNodeStack.pop();
                    while (tempOpn.level >= opn.level){
                        endStack.add(tempOpn);
                        if (opNodeStack.isEmpty())break;
                        else tempOpn = (OPNode) opNodeStack.pop();
                    }
                    // The loop ends on a lower-level node or a "(" that it has popped but not
                    // output, so that node goes back under the new operator.
                    if (tempOpn.level < opn.level) opNodeStack.push(tempOpn);
                    opNodeStack.push(opn);
                }
            }
        }
        while (!opNodeStack.isEmpty()){
            OPNode tempOpn = (OPNode) opNodeStack.pop();
            endStack.add(tempOpn);
        }
        opNodeStack.clear();
        // The right operand is popped first, so for 8 3 - the result is 8-3=5, not 3-8.
        for (Object o : endStack) {
            if (o instanceof Double){
                opNodeStack.push(o);
            }else {
                double opd2 = (Double)opNodeStack.pop();
                double opd1 = (Double)opNodeStack.pop();
                switch (((OPNode)o).op){
                    case '+':
                        opNodeStack.push((opd1+opd2));
                        break;
                    case '-':
                        opNodeStack.push((opd1-opd2));
                        break;
                    case '*':
                        opNodeStack.push((opd1*opd2));
                        break;
                    case '/':
                        opNodeStack.push((opd1/opd2));
                        break;
                }
            }
        }
        // The one remaining Double goes through its string form, so 10.0 becomes "10.0" and then
        // 10.0f.
        String answer = opNodeStack.pop().toString();
        return Float.parseFloat(answer);
    }

    //statics.expression must have a = or > or <
    public static boolean calculateResult(String expression){
        if (expression.contains("=")){
            String[] s = expression.split("=");
            if (s.length == 2){
                if (calculate(s[0]).equals(calculate(s[1]))){
                    return true;
                }
            }
        }else if (expression.contains(">")){
            String[] s = expression.split(">");
            if (s.length == 2){
                System.out.println("s0 "+s[0]+" s1 "+s[1]);
                if (calculate(s[0])>calculate(s[1])){
                    return true;
                }
            }
        }else if (expression.contains("<")){
            String[] s = expression.split("<");
            if (s.length == 2){
                if (calculate(s[0])<calculate(s[1])){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first character is kept as op; the negative levels for parentheses keep them out of
     * the ordinary precedence comparisons.
     */
    static class OPNode {
        char op;
        int level;//out for -1, in for -3, + and - for level 1, * and / for level 2
        public OPNode(String op){
            this.op = op.charAt(0);
            if (op.equals("+")||op.equals("-"))level = 1;
            else if (op.equals("*")||op.equals("/"))level = 2;
            else if (op.equals("("))level = -3;
            else level = -1;
        }
    }
}
