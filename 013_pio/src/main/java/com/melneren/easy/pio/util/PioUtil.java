/*
 * Static Apache POI helpers used by PioModel. getExcel opens or creates a workbook chosen by file
 * extension. getSheet resolves a sheet index and creates any missing sheets. insertRow and
 * insertColumn write values as string cells, getHeaders and getCellValue read cell text, and
 * writeExcel saves to disk. The two insert helpers resolve their sheet through getSheet, so
 * writing past the last sheet first adds the sheets in between.
 */
package com.melneren.easy.pio.util;

import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class PioUtil {

	public static Workbook getExcel(String filePath) throws Exception {
		// A missing file gives an empty workbook of the path's format (".xls"/".et" HSSF, else XLSX);
		// paths ending in neither ".xlsx", ".xls" nor ".et" keep the empty XLSX workbook, even
		// when the file exists.
		Workbook workbook = filePath.endsWith(".xls") || filePath.endsWith(".et") ? new HSSFWorkbook() : new XSSFWorkbook();
		File file = new File(filePath);
		if (file.exists()) {
			// try-with-resources closes the input stream once POI has read the workbook.
			try (InputStream inputStream = new FileInputStream(filePath)) {
				if (filePath.endsWith(".xlsx")) {
					workbook = new XSSFWorkbook(inputStream);
				} else if (filePath.endsWith(".xls") || filePath.endsWith(".et")) {
					workbook = new HSSFWorkbook(inputStream);
				}
			}
		}
		return workbook;
	}

	public static Workbook insertRow(Workbook workbook, int sheetAt, String title, List<Object> values, int rowNum, int offset)
			throws Exception {
		Sheet sheet = getSheet(workbook, sheetAt, title);
		// The existing row is dropped whole, so cells not covered by values become empty and later
		// rows do not move.
		Row row = sheet.getRow(rowNum);
		if (row != null) {
			sheet.removeRow(row);
		}
		row = sheet.createRow(rowNum);
		// For example, values [a, b] with offset 2 fill cell indexes 2 and 3 and leave 0 and 1
		// empty.
		for (int i = 0; i < values.size(); i++) {
			Cell cell = row.getCell(i + offset);
			if (cell == null) {
				cell = row.createCell(i + offset);
			}
			// String.valueOf turns a null value into the text "null".
			cell.setCellValue(String.valueOf(values.get(i)));
		}
		return workbook;
	}

	public static Workbook insertColumn(Workbook workbook, int sheetAt, String title, List<Object> values, int columnNum, int offset)
			throws Exception {
		Sheet sheet = getSheet(workbook, sheetAt, title);
		// For example, values [x, y] with columnNum 1 and offset 1 fill cell 1 of rows 1 and 2,
		// creating those rows if needed.
		for (int i = 0; i < values.size(); i++) {
			Row row = sheet.getRow(i + offset);
			if (row == null) {
				row = sheet.createRow(i + offset);
			}
			Cell cell = row.getCell(columnNum);
			if (cell == null) {
				cell = row.createCell(columnNum);
			}
			cell.setCellValue(String.valueOf(values.get(i)));
		}
		return workbook;
	}

	public static Sheet getSheet(Workbook workbook, int sheetAt, String title) {
		// create sheets up to index sheetAt; the last created one gets the title
		int missingSheets = sheetAt - workbook.getNumberOfSheets();
		if (missingSheets >= 0) {
			for (int i = 0; i <= missingSheets; i++) {
				if (i == missingSheets && StringUtils.isNotEmpty(title)) {
					workbook.createSheet(title);
				} else {
					workbook.createSheet();
				}
			}
		}
		return workbook.getSheetAt(sheetAt);
	}

	public static void writeExcel(Workbook workbook, String filePath) throws Exception {
		File file = new File(filePath);
		File parentFile = file.getParentFile();
		// getParentFile is null for a bare file name, which is then written to the working
		// directory.
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}
		// An existing file at the path is overwritten.
		FileOutputStream outputStream = new FileOutputStream(filePath);
		workbook.write(outputStream);
		outputStream.flush();
		outputStream.close();
		System.out.println("写出excel完成！");
	}

	/**
	 * The row iterator visits only existing cells, so a list index matches a column index only
	 * when row 0 has no gaps.
	 */
	public static List<String> getHeaders(Sheet sheet) {
		List<String> headers = Lists.newList();
		Row headerRow = sheet.getRow(0);
		if(headerRow != null) {
			headerRow.forEach(header -> {
				headers.add(getCellValue(header));
			});
		}
		return headers;
	}

	/**
	 * The text a cell shows: numbers and dates in the cell's format, a formula as its saved
	 * result, an empty cell as "".
	 */
	public static String getCellValue(Cell cell) {
		DataFormatter formatter = new DataFormatter();
		formatter.setUseCachedValuesForFormulaCells(true);
		return formatter.formatCellValue(cell);
	}
}
