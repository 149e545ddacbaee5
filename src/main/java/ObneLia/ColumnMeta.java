package ObneLia;

/**
 * Name, size and java.sql.Types code of one result column.
 */
public class ColumnMeta {
    public String name;
    public int size;
    public int sqlType;

    public ColumnMeta(String name, int size, int sqlType) {
        this.name = name;
        this.size = size;
        this.sqlType = sqlType;
    }
}
