/*
 * Evaluates an arithmetic and comparison expression string, with optional named variables, and
 * returns the result as a Double rounded to a chosen scale. A caller sets the text with parse,
 * adds each variable with addVariable, may set a scale and a rounding mode, and then calls
 * evaluate. evaluate checks the variables against the names in the text, substitutes their values
 * and passes the result to evalPostfix. evalPostfix asks toPostfix to tokenize the text and
 * reorder it into postfix using the priority table, then reduces it on a value stack with
 * BigDecimal arithmetic in calculate. The operator and value stacks are instance fields shared by
 * every evaluation on the object, and evaluate rewrites the stored expression in place.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

public class ExpressionEvaluate {
    public static final int ROUND_UP = BigDecimal.ROUND_UP;
    public static final int ROUND_DOWN = BigDecimal.ROUND_DOWN;
    /**
     * If passed to setRoundingMode, this value takes evaluateWithMode's fallback branch, which
     * rounds half-even.
     */
    public static final int ROUND_HALF_EVEN = 2;
    public static final String ONE_SPACE = " ";
    public static final String EMPTY = "";
    /**
     * Tokens treated as operators; tokenize builds the two-character ones by joining a symbol with
     * the "=" that follows it.
     */
    private String[] OPERATORS = { "+", "-", "*", "/", "%", "^", ">", "<", ">=", "<=", "==", "!=" };
    /**
     * Holds operands and intermediate results as strings; in evalPostfix each operator pops the
     * right operand first, then the left.
     */
    private Stack valueStack = new Stack();
    /**
     * Holds pending operators and "(" while toPostfix reorders the tokens.
     */
    private Stack operatorStack = new Stack();
    private String expression;
    /**
     * -1 means unset for both scale and rounding mode, and evaluate picks its rounding path from
     * which of the two are set.
     */
    private int scale = -1;
    private int roundingMode = -1;

    /**
     * Maps each variable name to a Double; it stays null until the first addVariable, and evaluate
     * reads null as "no variables expected".
     */
    private HashMap variables;

    public void parse(String expression) {
        this.expression = expression;
    }

    public void addVariable(String key, double value) {
        if (null == variables) {
            this.variables = new HashMap();
        }
        // Adding the same name again replaces its value.
        variables.put(key, new Double(value));
    }

    /**
     * Precondition: parse has been called. Variable names are counted before substitution, and
     * every failure reaches the caller as an AppException.
     */
    public Double evaluate() throws AppException {
        try {
            if (null != variables) {
                // The number of distinct variable names in the text must equal the number added;
                // "A*B+A" has two names, so exactly A and B must be supplied.
                if (countVariables(this.expression) != variables.size())
                    throw new AppException("The variable should be input entirely!");
                Object keys[] = new String[variables.size()];
                variables.keySet().toArray((String[]) keys);
                Arrays.sort((String[]) keys, new Comparator<String>() {
                    public int compare(String a, String b) {
                        return a.length() - b.length();
                    }
                });
                // Keys are substituted longest first so a name that extends another,
                // such as AB, is replaced before A would consume part of it.
                for (int iCount = ((String[]) keys).length - 1; iCount >= 0; iCount--) {
                    String key = ((String[]) keys)[iCount];
                    // toPlainString writes the value without an exponent, so 3.0 becomes "3.0" and
                    // no "E" enters the text where it would be read as a name.
                    String value = BigDecimal.valueOf((Double) variables.get(key)).toPlainString();
                    // negative values are wrapped in parentheses before substitution
                    if (value.substring(0, 1).equals("-")) {
                        // Wrapping puts the minus directly after "(", where tokenize keeps it on
                        // the number, so A=-3 turns "2*A" into "2*(-3.0)".
                        value = "(" + value + ")";
                    }
                    // String.replace changes every occurrence, and the stored expression keeps the
                    // substituted numbers after evaluate returns.
                    this.expression = this.expression.replace(key, value);
                }
            } else {
                if (countVariables(this.expression) != 0)
                    throw new AppException("The variable should be input entirely!");
            }
            if (SysConst.getServerShowSql()) {
                PrintUtil.sysprint("计算表达式为:" + expression);
            }
            // With neither value set, rounds half-even at 20 places; with only a scale, half-even
            // at that scale; with both, the chosen mode. A mode without a scale is rejected.
            if (this.scale == -1 && this.roundingMode == -1) {
                return roundDefault(this.expression);
            } else if (this.scale != -1 && this.roundingMode == -1) {
                return evaluateWithScale(this.expression, this.scale);
            } else if (this.scale != -1 && this.roundingMode != -1) {
                return evaluateWithMode(this.expression, this.scale, this.roundingMode);
            } else
                throw new AppException("The scale is empty!");
        } catch (AppException e) {
            throw e;
        } catch (Exception ex) {
            // Any other failure, including the IllegalStateException from evalPostfix, is wrapped
            // in an AppException that carries the substituted expression.
            throw new AppException("The expression:" + this.expression + " is valid!");
        }
    }

    /**
     * Lists distinct variable names in order of first appearance: tokens that are not operators,
     * parentheses or numeric literals, with any leading minus removed. For "-A+2*B-A" the result
     * is [A, B].
     */
    public List<String> getVariables() {
        // Matches decimal literals such as "1.5", "0.25", ".0" or "0", with an optional minus.
        Pattern pDouble = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$");
        // Matches integer literals without leading zeros, such as "42" or "-7".
        Pattern pInt = Pattern.compile("^-?[1-9]\\d*$");
        boolean isOp, exist;
        isOp = exist = true;
        String[] tokens = tokenize(this.expression);
        List<String> lp = new ArrayList<String>();
        int count = 0;
        for (int iCount = 0; iCount < tokens.length; iCount++) {
            isOp = true;
            // is operand
            if (isOperand(tokens[iCount])) {
                // is double
                if (pDouble.matcher(tokens[iCount]).find())
                    isOp = false;
                // is int
                if (pInt.matcher(tokens[iCount]).find())
                    isOp = false;
                if (isOp) {
                    exist = true;
                    // a leading minus sign is not part of the variable name
                    if (tokens[iCount].startsWith("-"))
                        tokens[iCount] = tokens[iCount].substring(1);
                    // determine whether the variable exists
                    for (int i = 0; i < lp.size(); i++) {
                        exist = true;
                        if (tokens[iCount].equals(lp.get(i))) {
                            exist = false;
                            break;
                        }
                    }
                    // add the new variable
                    if (exist) {
                        lp.add(tokens[iCount]);
                        count++;
                    }
                }
            }
        }
        return lp;
    }

    /**
     * Runs the same scan as getVariables but returns only how many distinct names it found;
     * evaluate compares this count with the map size.
     */
    private int countVariables(String expression) {
        Pattern pDouble = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$");
        Pattern pInt = Pattern.compile("^-?[1-9]\\d*$");
        boolean isOp, exist;
        isOp = exist = true;
        String[] tokens = tokenize(expression);
        List<String> lp = new ArrayList<String>();
        int count = 0;
        for (int iCount = 0; iCount < tokens.length; iCount++) {
            isOp = true;
            // is operand
            if (isOperand(tokens[iCount])) {
                // is double
                if (pDouble.matcher(tokens[iCount]).find())
                    isOp = false;
                // is int
                if (pInt.matcher(tokens[iCount]).find())
                    isOp = false;
                if (isOp) {
                    exist = true;
                    // a leading minus sign is not part of the variable name
                    if (tokens[iCount].startsWith("-"))
                        tokens[iCount] = tokens[iCount].substring(1);
                    // determine whether the variable exists
                    for (int i = 0; i < lp.size(); i++) {
                        exist = true;
                        if (tokens[iCount].equals(lp.get(i))) {
                            exist = false;
                            break;
                        }
                    }
                    // add the new variable
                    if (exist) {
                        lp.add(tokens[iCount]);
                        count++;
                    }
                }
            }
        }
        return lp.size();
    }

    public int getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(int mode) {
        roundingMode = mode;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int newScale) {
        scale = newScale;
    }

    private Double roundDefault(String expression) {
        // Half-even at 20 places leaves the value practically unrounded while still passing it
        // through BigDecimal.
        return getRoundHalfEven(evalPostfix(expression), 20);
    }

    private Double evaluateWithScale(String expression, int scale) {
        return getRoundHalfEven(evalPostfix(expression), scale);
    }

    private Double evaluateWithMode(String expression, int scale, int roundingMode) {
        // ROUND_UP rounds away from zero and ROUND_DOWN toward zero; any other mode falls back to
        // half-even at the given scale.
        if (roundingMode == ROUND_UP) {
            return getRoundUp(evalPostfix(expression), scale);
        } else if (roundingMode == ROUND_DOWN) {
            return getRoundDown(evalPostfix(expression), scale);
        } else {
            return evaluateWithScale(expression, scale);
        }
    }

    public static Double getRoundUp(String value, int scale) {
        BigDecimal v = new BigDecimal(value);
        // Rounds away from zero: at scale 1, 1.21 gives 1.3 and -1.21 gives -1.3.
        return v.setScale(scale, ROUND_UP).doubleValue();
    }

    public static Double getRoundDown(String value, int scale) {
        BigDecimal v = new BigDecimal(value);
        // Rounds toward zero: at scale 1, 1.29 gives 1.2.
        return v.setScale(scale, ROUND_DOWN).doubleValue();
    }

    public static Double getRoundHalfEven(String value, int scale) {
        BigDecimal v = new BigDecimal(value);
        // Rounds half to even: at scale 1, 2.25 gives 2.2 and 2.35 gives 2.4.
        return v.setScale(scale, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    // used to evaluate the postfix
    private String evalPostfix(String tokens) {
        // toPostfix returns List.toString, for example "[2, 3.0, *]"; the brackets are cut off,
        // spaces are dropped and the rest is split on commas.
        String postfix = toPostfix(tokens);
        String[] cells = postfix.substring(1, postfix.length() - 1).replace(" ", "").split(",");
        try {
            for (int iCount = 0; iCount < cells.length; iCount++) {
                if (isOperator(cells[iCount])) {
                    // The right operand was pushed last, so it is popped first; for "8 2 -" value2
                    // is 2 and the result is 6.0.
                    String value2 = valueStack.pop().toString();
                    String value1 = valueStack.pop().toString();
                    // Results are pushed as Double.toString text, which BigDecimal reads back,
                    // including exponent forms such as "1.0E-5".
                    valueStack.push(calculate(value1, cells[iCount], value2).toString());
                } else {
                    valueStack.push(cells[iCount]);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The one value left on the stack is the result; popping it leaves the stack empty when
        // the postfix was well formed.
        return valueStack.pop().toString();
    }

    private Double calculate(String value1, String operator, String value2) throws AppException {
        try {
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            if (operator.equals("+")) {
                return b1.add(b2).doubleValue();
            } else if (operator.equals("-")) {
                return b1.subtract(b2).doubleValue();
            } else if (operator.equals("*")) {
                return b1.multiply(b2).doubleValue();
            } else if (operator.equals("/")) {
                // Quotients keep ten decimal places, rounded half-even, so 1/3 gives 0.3333333333.
                return b1.divide(b2, 10, BigDecimal.ROUND_HALF_EVEN).doubleValue();
            } else if (operator.equals("%")) {
                double x = b1.divide(b2, 10, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                // The cast to long truncates the quotient toward zero, so 7 % 3 gives 7 - 2*3 =
                // 1.0 and -7 % 3 gives -7 - (-2)*3 = -1.0.
                long d = (long) x;
                return b1.doubleValue() - d * b2.doubleValue();
            } else if (operator.equals("^")) {
                // Power and the comparisons work in double arithmetic, and comparisons give 1.0
                // for true and 0.0 for false.
                return Math.pow(b1.doubleValue(), b2.doubleValue());
            } else if (operator.equals(">")) {
                return b1.doubleValue() > b2.doubleValue() ? 1.0 : 0.0;
            } else if (operator.equals("<")) {
                return b1.doubleValue() < b2.doubleValue() ? 1.0 : 0.0;
            } else if (operator.equals("<=")) {
                return b1.doubleValue() <= b2.doubleValue() ? 1.0 : 0.0;
            } else if (operator.equals(">=")) {
                return b1.doubleValue() >= b2.doubleValue() ? 1.0 : 0.0;
            } else if (operator.equals("==")) {
                return b1.doubleValue() == b2.doubleValue() ? 1.0 : 0.0;
            } else if (operator.equals("!=")) {
                return b1.doubleValue() != b2.doubleValue() ? 1.0 : 0.0;
            }
        } catch (Exception e) {
            throw new AppException("value1:" + value1 + " or value2:" + value2 + " or operator:" + operator
                    + " is valid!");
        }
        throw new AppException("The operator: " + operator + " id valid!");
    }

    // convert to be the operational formula
    private String toPostfix(String tokens) {
        // Follows the shunting-yard method: operands go straight to the output list, "(" is
        // pushed, and an incoming operator pops and outputs stacked operators of equal or higher
        // priority one at a time.
        List<String> list = new ArrayList<String>();
        String[] cells = tokenize(tokens);
        try {
            for (int iCount = 0; iCount < cells.length; iCount++) {
                if (!isOperand(cells[iCount]))
                    if ("(".equals(cells[iCount])) {
                        operatorStack.push(cells[iCount]);
                    } else if (")".equals(cells[iCount])) {
                        if (!operatorStack.empty()) {
                            String temp = operatorStack.pop().toString();
                            if (!"(".equals(temp)) {
                                list.add(temp);
                                // Decrementing iCount revisits the same ")", so operators keep
                                // being popped until its matching "(" is removed.
                                iCount--;
                            }
                        }
                    } else if (operatorStack.empty()) {
                        operatorStack.push(cells[iCount]);
                    } else {
                        String temp = operatorStack.pop().toString();
                        if (isOperator(temp)) {
                            int oldPriority = priority(temp);
                            int currentPriority = priority(cells[iCount]);
                            // Equal priority also pops, which makes operators left-associative.
                            // "^" shares priority 13 with "*", "/" and "%", so "a*b^c" becomes "a
                            // b * c ^", that is (a*b)^c.
                            if (oldPriority >= currentPriority) {
                                list.add(temp);
                                // Revisits the same operator so that it is compared with the next
                                // stacked entry.
                                iCount--;
                            } else if (oldPriority < currentPriority) {
                                operatorStack.push(temp);
                                operatorStack.push(cells[iCount]);
                            }
                        } else {
                            // A "(" on top is put back and the operator is stacked above it, so
                            // operators inside brackets are not popped past it.
                            operatorStack.push(temp);
                            operatorStack.push(cells[iCount]);
                        }
                    }
                else {
                    if (isOperand(cells[iCount])) {
                        list.add(cells[iCount]);
                    }
                }
            }
            if (!operatorStack.empty()) {
                // Operators still stacked are emitted last, from the top of the stack down.
                while (!operatorStack.empty()) {
                    list.add(operatorStack.pop().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    /**
     * Higher numbers bind tighter: comparisons rank below "+" and "-", which rank below "*", "/",
     * "%" and "^". In toPostfix only operator tokens reach this method.
     */
    private int priority(String operator) throws AppException {
        if (operator.equals("("))
            return 1;
        else if (operator.equals(")"))
            return 1;
        else if (operator.equals("="))
            return 2;
        else if (operator.equals("=="))
            return 9;
        else if (operator.equals("!="))
            return 9;
        else if (operator.equals("<"))
            return 10;
        else if (operator.equals("<="))
            return 10;
        else if (operator.equals(">"))
            return 10;
        else if (operator.equals(">="))
            return 10;
        else if (operator.equals("+"))
            return 12;
        else if (operator.equals("-"))
            return 12;
        else if (operator.equals("*"))
            return 13;
        else if (operator.equals("/"))
            return 13;
        else if (operator.equals("%"))
            return 13;
        else if (operator.equals("^"))
            return 13;
        else
            throw new AppException("The operator: " + operator + " is valid!");
    }

    /**
     * Removes all spaces, rebuilds the text with a single space around each operator and
     * parenthesis, then splits on single spaces. A minus at the start or right after "(" stays on
     * the following operand, so "(-2)" becomes "(", "-2", ")". ">=", "<=", "==" and "!=" become
     * one token, and i++ skips their "=".
     */
    private String[] tokenize(String tokens) {
        tokens = tokens.replace(" ", "");
        String s = EMPTY, charOld = EMPTY, charNew = EMPTY;
        String string = tokens;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            String c = string.substring(i, i + 1);
            charOld = i > 0 ? string.substring(i - 1, i) : EMPTY;
            charNew = i < length - 1 ? string.substring(i + 1, i + 2) : EMPTY;
            if (isOperator(c)) {
                // A binary minus stays a real "-" operator, so "8-2^2" gives tokens 8, -, 2, ^, 2
                // and the power is taken before the subtraction.
                if (i != 0 && "-".equals(c) && !"(".equals(charOld)) {
                    s += ONE_SPACE + c + ONE_SPACE;
                    continue;
                }
                if ("-".equals(c)) {
                    // Only reached at index 0 or right after "(", so the minus is glued to the
                    // operand that follows.
                    s += c;
                    continue;
                }
                if (">".equals(c) && "=".equals(charNew)) {
                    s += ONE_SPACE + c + "=" + ONE_SPACE;
                    // Skips the "=" that is already written into this token.
                    i++;
                    continue;
                }
                if ("<".equals(c) && "=".equals(charNew)) {
                    s += ONE_SPACE + c + "=" + ONE_SPACE;
                    i++;
                    continue;
                }
                s += ONE_SPACE + c + ONE_SPACE;
            } else if (")".equals(c))
                s += ONE_SPACE + c;
            else if ("(".equals(c))
                s += c + ONE_SPACE;
            else if ("=".equals(c) && "=".equals(charNew)) {
                s += ONE_SPACE + c + "=" + ONE_SPACE;
                i++;
            } else if ("!".equals(c) && "=".equals(charNew)) {
                s += ONE_SPACE + c + "=" + ONE_SPACE;
                i++;
            } else
                s += c;
        }
        return s.split(ONE_SPACE);
    }

    // determine whether the token is an operand
    private boolean isOperand(String c) {
        // Any token that is not an operator or a parenthesis counts as an operand, so variable
        // names and an empty string qualify too.
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(c)) {
                return false;
            }
        }
        if ("(".equals(c)) {
            return false;
        }
        if (")".equals(c)) {
            return false;
        }
        return true;
    }

    private boolean isOperator(String c) {
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(c)) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) throws AppException {
        // With A=3 the postfix is "-1 2 3.0 * + 4 2 * - 5 * -2 / 8 7 - * -10 * 2 ^", which reduces
        // through -3, -15, 7.5, 7.5 and -75 to 5625.0, because "^" is applied after the "*" before
        // it.
        ExpressionEvaluate ee = new ExpressionEvaluate();
        ee.parse("(-1+2*A-4*2)*5/(-2)*(8-7)*(-10)^2");
        ee.addVariable("A", 3.00);
       
        System.out.println(ee.evaluate());
    }
}
