/*
 * Defines the result columns for procedure-parameter metadata: one name constant per column, and a
 * table of column descriptions built once when the class loads. The names match the columns of the
 * JDBC getProcedureColumns result, in the same order.
 */
package ObneLia;

import java.sql.Types;

public class ProcedureColumns {
    public static final String PROCEDURE_CAT = "PROCEDURE_CAT";
    public static final String PROCEDURE_SCHEM = "PROCEDURE_SCHEM";
    public static final String PROCEDURE_NAME = "PROCEDURE_NAME";
    public static final String COLUMN_NAME = "COLUMN_NAME";
    public static final String COLUMN_TYPE = "COLUMN_TYPE";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String TYPE_NAME = "TYPE_NAME";
    public static final String PRECISION = "PRECISION";
    public static final String LENGTH = "LENGTH";
    public static final String SCALE = "SCALE";
    public static final String RADIX = "RADIX";
    public static final String NULLABLE = "NULLABLE";
    public static final String REMARKS = "REMARKS";
    public static final String COLUMN_DEF = "COLUMN_DEF";
    public static final String SQL_DATA_TYPE = "SQL_DATA_TYPE";
    public static final String SQL_DATETIME_SUB = "SQL_DATETIME_SUB";
    public static final String CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH";
    public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
    public static final String IS_NULLABLE = "IS_NULLABLE";
    public static final String SPECIFIC_NAME = "SPECIFIC_NAME";

    /**
     * Entries are in column order, from PROCEDURE_CAT at index 0 to SPECIFIC_NAME at index 19.
     */
    public static ColumnMeta[] columns = null;

    static {
        // Each entry pairs a name constant with a number and a java.sql.Types code. NULLABLE is an
        // INTEGER while IS_NULLABLE is a VARCHAR, and COLUMN_TYPE and DATA_TYPE are INTEGER codes
        // rather than text.
        columns = new ColumnMeta[]{ new ColumnMeta(PROCEDURE_CAT, 255, Types.VARCHAR), 
                new ColumnMeta(PROCEDURE_SCHEM, 255, Types.VARCHAR), 
                new ColumnMeta(PROCEDURE_NAME, 512, Types.VARCHAR), 
                new ColumnMeta(COLUMN_NAME, 512, Types.VARCHAR), 
                new ColumnMeta(COLUMN_TYPE, 12, Types.INTEGER),
                new ColumnMeta(DATA_TYPE, 12, Types.INTEGER), 
                new ColumnMeta(TYPE_NAME, 32, Types.VARCHAR), 
                new ColumnMeta(PRECISION, 12, Types.INTEGER), 
                new ColumnMeta(LENGTH, 32, Types.INTEGER), 
                new ColumnMeta(SCALE, 5, Types.INTEGER), 
                new ColumnMeta(RADIX, 5, Types.INTEGER), 
                new ColumnMeta(NULLABLE, 5, Types.INTEGER), 
                new ColumnMeta(REMARKS, 512, Types.VARCHAR), 
                new ColumnMeta(COLUMN_DEF, 255, Types.VARCHAR), 
                new ColumnMeta(SQL_DATA_TYPE, 12, Types.INTEGER), 
                new ColumnMeta(SQL_DATETIME_SUB, 32, Types.INTEGER), 
                new ColumnMeta(CHAR_OCTET_LENGTH, 12, Types.INTEGER), 
                new ColumnMeta(ORDINAL_POSITION, 12, Types.INTEGER), 
                new ColumnMeta(IS_NULLABLE, 5, Types.VARCHAR), 
                new ColumnMeta(SPECIFIC_NAME, 255, Types.VARCHAR) };
    }
}
