/*
 * Wraps one sheet of a spreadsheet file opened through PioUtil: the constructor loads or creates
 * the workbook, resolves or creates the sheet at sheetAt, and reads row 0 as the header list.
 * Headers and fields are parallel lists: fields name the map keys toMap uses for each column, and
 * headers are rewritten into row 0 whenever they are set. The transer methods write maps as rows
 * below the header. All edits stay in the in-memory workbook until write prints the sheet as a
 * text grid and saves it to the original or a given path.
 */
package com.melneren.easy.pio.model;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.pio.exception.PioException;
import com.melneren.easy.pio.util.PioUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class PioModel {

	private String filePath;
	private Workbook workbook;
	private Sheet sheet;
	/**
	 * sheetAt and title are passed again on every insertRow and insertColumn so PioUtil.getSheet
	 * resolves the same sheet each time.
	 */
	private int sheetAt;
	private String title;
	/**
	 * Starts as the text of row 0 and is empty when the sheet has no row 0.
	 */
	private List<String> headers;
	/**
	 * Map keys in column order; empty until set, and never written to the sheet.
	 */
	private List<String> fields;

	public PioModel(String filePath) throws Exception {
		this(filePath, 0);
	}

	public PioModel(String filePath, String title) throws Exception {
		this(filePath, 0, title);
	}

	public PioModel(String filePath, int sheetAt) throws Exception {
		this(filePath, sheetAt, null);
	}

	public PioModel(String filePath, int sheetAt, String title) throws Exception {
		this.filePath = filePath;
		this.sheetAt = sheetAt;
		this.title = title;
		this.workbook = PioUtil.getExcel(filePath);
		this.sheet = PioUtil.getSheet(workbook, sheetAt, title);
		this.headers = PioUtil.getHeaders(sheet);
		this.fields = new ArrayList<String>();
	}

	public Workbook getWorkbook() {
		return workbook;
	}

	public Sheet getSheet() {
		return sheet;
	}

	/**
	 * Merges rather than replaces: for example, existing headers [a, b] and a call with (b, c)
	 * give [a, b, c], which then replace row 0.
	 */
	public PioModel setHeaders(String... headers) throws Exception {
		for (String header : headers) {
			if (!this.headers.contains(header)) {
				this.headers.add(header);
			}
		}
		return setHeaders(this.headers);
	}

	public PioModel setHeaders(Collection<String> headers) throws Exception {
		this.headers = new ArrayList<String>(headers);
		// Row 0 is removed and recreated, so old header cells beyond the new list are lost.
		insertRow(headers);
		return this;
	}

	/**
	 * Merges like setHeaders(String...), but only changes the in-memory list.
	 */
	public PioModel setFields(String... fields) throws Exception {
		for (String field : fields) {
			if (!this.fields.contains(field)) {
				this.fields.add(field);
			}
		}
		return setFields(this.fields);
	}

	public PioModel setFields(Collection<String> fields) throws Exception {
		this.fields = new ArrayList<String>(fields);
		return this;
	}
	
	/**
	 * Keys become fields and values become headers in the map's iteration order, so an ordered map
	 * keeps each key paired with its column; both lists are replaced, not merged.
	 */
	public PioModel setHeaders(Map<String, String> headersMap) throws Exception {
		if(headersMap != null) {
			setFields(headersMap.keySet());
			setHeaders(headersMap.values());
		}
		return this;
	}

	/**
	 * Builds one map per row, keying column n by fields[n]; cells past the last field are dropped.
	 * For example, fields [id, name] and cells "1", "Ann", "x" give {id=1, name=Ann}.
	 */
	public List<Map<String, String>> toMap(){
		if(fields.isEmpty()) {
			Logger.warn("没有配置字段映射规则!");
			// The header texts become the keys when no fields were set.
			fields = headers;
		}
		if(fields.size() < headers.size()) {
			Logger.warn("字段映射规则少字段，即将不完整匹配!");
		}
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Iterator<Row> rows = sheet.rowIterator();
		Row row = null;
		String cellValue = null;
		// A row with no cells has a getLastCellNum below 1, so it still adds an empty map.
		while (rows.hasNext()) {
			row = rows.next();
			Map<String, String> map = new LinkedHashMap<String, String>();
			for (int cellnum = 0; cellnum < row.getLastCellNum(); cellnum++) {
				// Each cell is read as the text it shows, numbers, dates and formula results included.
				cellValue = row.getCell(cellnum) == null ? "" : PioUtil.getCellValue(row.getCell(cellnum));
				if(fields.size() > cellnum) {
					map.put(fields.get(cellnum), cellValue);
				}
			}
			dataList.add(map);
		}
		// the first row holds the headers
		if(!headers.isEmpty()) {
			// When headers exist, row 0 holds them and would otherwise come back as the first map.
			dataList.remove(0);
		}
		return dataList;
	}
	
	public void appendRow(Collection<String> values) throws Exception {
		// Writes to the row after the last row number the sheet reports.
		insertRow(values, sheet.getLastRowNum() + 1);
	}
	
	public void insertRow(Collection<String> values) throws Exception {
		// Row 0 is the header row, so this replaces the headers.
		insertRow(values, 0);
	}

	public void insertRow(Collection<String> values, int rowNum) throws Exception {
		insertRow(values, rowNum, 0);
	}

	/**
	 * The row at rowNum is replaced, not shifted down, and values start at column offset.
	 */
	public void insertRow(Collection<String> values, int rowNum, int offset) throws Exception {
		PioUtil.insertRow(workbook, sheetAt, title, new ArrayList<Object>(values), rowNum, offset);
	}

	public void insertColumn(Collection<String> values) throws Exception {
		insertColumn(values, 0);
	}

	public void insertColumn(Collection<String> values, int columnNum) throws Exception {
		insertColumn(values, columnNum, 0);
	}

	/**
	 * Only cells in column columnNum change, starting at row offset; other cells in those rows
	 * stay.
	 */
	public void insertColumn(Collection<String> values, int columnNum, int offset) throws Exception {
		PioUtil.insertColumn(workbook, sheetAt, title, new ArrayList<Object>(values), columnNum, offset);
	}

	/**
	 * Values always go to row 1, so repeated calls overwrite the same row; fields are not updated.
	 */
	public void transer(Map<String, String> data) throws Exception {
		if(headers.isEmpty()) {
			setHeaders(data.keySet());
		}
		insertRow(data.values(), 1);
	}

	public void transer(List<Map<String, String>> datas) throws Exception {
		if(datas == null || datas.isEmpty()) {
			// throwException always throws, so the lines below run only with data.
			PioException.throwException("不支持转换空数据!");
		}
		if(headers.isEmpty()) {
			// Each map's values are written in that map's own order, so they line up with the
			// header only when every map iterates its keys in the same order as the first.
			setHeaders(datas.get(0).keySet());
		}
		for (int i = 0; i < datas.size(); i++) {
			insertRow(datas.get(i).values(), i + 1);
		}
	}

	public void write() throws Exception {
		write(filePath);
	}

	public void write(String filePath) throws Exception {
		// The grid is printed before the file is saved.
		view();
		PioUtil.writeExcel(workbook, filePath);
	}

	public void view() {
		System.out.println(toString());
	}

	@Override
	public String toString() {
		EasyBuffer eb = EasyBuffer.newBuffer();
		Iterator<Row> rows = sheet.rowIterator();
		Row row = null;
		String cellValue = null;
		while (rows.hasNext()) {
			row = rows.next();
			for (int cellnum = 0; cellnum < row.getLastCellNum(); cellnum++) {
				cellValue = row.getCell(cellnum) == null ? "" : PioUtil.getCellValue(row.getCell(cellnum));
				eb.append("|").append(StringUtils.enough(cellValue + "", 10));
			}
			eb.append("|\n");
		}
		return eb.toString();
	}
}
