/*
 * Round-trips workbooks through PioModel, once for xlsx and once for xls. It writes headers and
 * rows to a file in a temp folder, reopens the file, and reads the rows back as maps. A second
 * test writes numeric and formula cells with POI directly and checks the text they read back as.
 */
package com.melneren.easy.pio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melneren.easy.pio.exception.PioException;
import com.melneren.easy.pio.model.PioModel;
import com.melneren.easy.pio.util.PioUtil;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Workbook round trip: headers and fields, rows from maps, write, reopen, read back as maps.
 */
class PioTest {

    @TempDir
    Path dir;

    /**
     * LinkedHashMap keeps insertion order, name then age, matching the header row that is built
     * the same way.
     */
    private static Map<String, String> row(String name, String age) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("age", age);
        return row;
    }

    @ParameterizedTest
    @CsvSource({"users.xlsx, org.apache.poi.xssf.usermodel.XSSFWorkbook", "users.xls, org.apache.poi.hssf.usermodel.HSSFWorkbook"})
    void writesRowsAndReadsThemBackAsMaps(String fileName, Class<? extends Workbook> type) throws Exception {
        String path = dir.resolve("out/" + fileName).toString();
        PioModel model = new PioModel(path, "用户");
        // transer of an empty list, with no headers set yet, throws PioException.
        assertThrows(PioException.class, () -> model.transer(List.of()));
        // The header keys are field names and the values are the column texts.
        model.setHeaders(row("姓名", "年龄"));
        model.transer(List.of(row("小王", "18"), row("小李", "20")));
        // appendRow adds its values in column order after the transferred rows, giving three data
        // rows.
        model.appendRow(List.of("小张", "30"));
        model.write();

        PioModel reopened = new PioModel(path);
        assertInstanceOf(type, reopened.getWorkbook());
        assertEquals("用户", reopened.getSheet().getSheetName());
        // without fields the header texts are the keys
        assertEquals(List.of(Map.of("姓名", "小王", "年龄", "18"), Map.of("姓名", "小李", "年龄", "20"),
                Map.of("姓名", "小张", "年龄", "30")), reopened.toMap());
        // fewer fields than columns: the columns beyond them are dropped
        assertEquals(List.of(Map.of("name", "小王"), Map.of("name", "小李"), Map.of("name", "小张")),
                new PioModel(path).setFields("name").toMap());
    }

    @Test
    void readsNumericAndFormulaCellsAsTheTextTheyShow() throws Exception {
        String path = dir.resolve("numbers.xlsx").toString();
        try (Workbook workbook = new XSSFWorkbook()) {
            Row header = workbook.createSheet().createRow(0);
            header.createCell(0).setCellValue(2024);
            header.createCell(1).setCellValue("double");
            Row row = workbook.getSheetAt(0).createRow(1);
            row.createCell(0).setCellValue(1.5);
            row.createCell(1).setCellFormula("A2*2");
            // Evaluates the formula so that its cached result, 3, is saved with the file.
            workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
            PioUtil.writeExcel(workbook, path);
        }
        // The whole number 2024 reads as 2024 with no decimal part, 1.5 stays 1.5, and the formula
        // A2*2 reads as its value, 3.
        assertEquals(List.of(Map.of("2024", "1.5", "double", "3")), new PioModel(path).toMap());
    }
}
