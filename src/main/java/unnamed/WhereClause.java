package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The condition of a statement on one column; its value is bound as a parameter.
 */
public final class WhereClause {
    private static final List<String> OPERATORS = Arrays.asList("=", "<>", "!=", "<", "<=", ">", ">=", "LIKE");

    private final String sql;
    private final Object value;

    public WhereClause(String columnName, String op, Object value) {
        if (!OPERATORS.contains(op)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        this.sql = "\"" + columnName + "\" " + op + " ?";
        this.value = value;
    }

    public String getSql() {
        return sql;
    }

    public Object getValue() {
        return value;
    }
}
