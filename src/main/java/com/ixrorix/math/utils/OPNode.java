package com.ixrorix.math.utils;

/**
 * Same fields and levels as MathUtils.OPNode. Code inside MathUtils resolves to its own nested
 * class.
 */
class OPNode {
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
