/*
 * Reads one sheet of an .xlsx workbook back into comma-joined text rows, so tests can compare
 * exports as strings.
 */
package support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Sheets {
    /** The rows of a workbook's sheet as written, each one its cells' text joined by ",". */
    public static List<String> rows(File file, String sheetName) throws Exception {
        List<String> rows = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
            Sheet sheet = workbook.getSheet(sheetName);
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                // DataFormatter renders each cell as it is displayed, so a count of 3 reads "3"
                // and not "3.0"; undefined cells are skipped by the row iterator.
                row.forEach(cell -> cells.add(new DataFormatter().formatCellValue(cell)));
                rows.add(String.join(",", cells));
            }
        }
        return rows;
    }
}
