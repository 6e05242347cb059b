/*
 * Turns tabular configuration into nested AllUseData objects, read either from a spreadsheet
 * workbook through the jxl library or from a compact binary data file. loadExcel opens the
 * workbook through readExcel and hands each sheet to getExcelData. getExcelData reads a row of
 * type names above the data, maps them to byte codes via exchangeDataNameToId, and parses each
 * text cell by its column type. loadData reads a page count and calls getPswData once per page,
 * which reads the same kind of table from a DataInputStream. Both parsers build an outer
 * AllUseData whose data holds one AllUseData per row, each carrying the column type codes and an
 * Object[] of parsed cells, and they report failures through Tools.getSurfaceView().setError
 * instead of throwing.
 */
package base.platform.tools;

import base.data.AllUseData;
import base.platform.BaseConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Static-only helper with no fields, so every call works only from its arguments and the
 * BaseConstants layout settings.
 */
public final class JXLService {

	/**
	 * Reads one cell's text with row and column counted from the first data cell, not from the
	 * sheet corner; jxl's getCell takes the column first and the row second, which is why the
	 * column offset comes first. For example, readRows 0 and readCols 0 give the cell at
	 * (EXCEL_START_COLS, EXCEL_START_ROWS).
	 */
	private final static String getCell(Sheet sheet, int readRows, int readCols){
		return sheet.getCell(BaseConstants.Excel.EXCEL_START_COLS + readCols,
				BaseConstants.Excel.EXCEL_START_ROWS + readRows).getContents();
	}
	
	/**
	 * 将excel表中的数据类型名转换成对应的byte数据类型
	 * @param data_name
	 */
	private final static byte exchangeDataNameToId(String data_name){
		// Returns 0 when the name matches no entry, so an unknown or misspelled type header yields
		// code 0 rather than an error; DATA_TYPE must be at least as long as DATA_TYPE_NAMES
		// because the same index reads both.
		byte data_type = 0;
		for(int i=0; i<BaseConstants.BaseConfig.DATA_TYPE_NAMES.length; i++){
			// Matching is exact and case-sensitive, and if a name appears twice the first matching
			// index wins.
			if(BaseConstants.BaseConfig.DATA_TYPE_NAMES[i].equals(data_name)){
				data_type = BaseConstants.BaseConfig.DATA_TYPE[i];
				break;
			}
		}
		return data_type;
	}

	/**
	 * 获取指定sheet下的指定表格内容
	 * 
	 * @param name
	 * @param sheet
	 * @param index
	 */
	private final static AllUseData getExcelData(String name, Sheet sheet, int index) {
		// Stays null, which is then the return value, when the sheet has no cell at or past the
		// data start in either direction.
		AllUseData dataObj = null;
		// curRow and curCol track the cell being parsed, 0-based from the data start, and are used
		// only in the error message; -1 means the failure came before any cell was reached.
		int curRow = -1;
		int curCol = -1;
		try {
			// Both checks use strict greater-than because data begins at index EXCEL_START_ROWS
			// and EXCEL_START_COLS, so the sheet needs at least one row and one column at or past
			// those offsets.
			if(sheet.getRows() > BaseConstants.Excel.EXCEL_START_ROWS 
					&& sheet.getColumns() > BaseConstants.Excel.EXCEL_START_COLS){
				dataObj = new AllUseData();
			}else{
				return dataObj;
			}
			// Worked example: with EXCEL_START_ROWS 2 and a sheet of 10 rows, rows is 8; the guard
			// above keeps both rows and cols at 1 or more.
			int rows = sheet.getRows() - BaseConstants.Excel.EXCEL_START_ROWS;
			int cols = sheet.getColumns() - BaseConstants.Excel.EXCEL_START_COLS;
			
			byte data_types[];
			Object hole_data[];//整个sheet表
			
			if(rows < 1){
				return null;
			}
			
			// One code per column, and every row object built below shares this one array.
			data_types = new byte[cols];
			
			//数据起始行的上一行是类型名
			for(int i=0; i<cols; i++){
				// The type header is the row just above the first data row, across the same
				// columns that hold data.
				String str = sheet.getCell(BaseConstants.Excel.EXCEL_START_COLS+i,
						BaseConstants.Excel.EXCEL_START_ROWS-1).getContents();
				data_types[i] = exchangeDataNameToId(str);
			}
			hole_data = new Object[rows];
			
			// Declared outside the row loop and reused by every two-level cell; the three-level
			// cases refill it once per plane.
			ArrayList<String> str2List = null;
			// Rows are parsed one after another, and any exception ends the whole sheet: the
			// method then returns null with no partial result.
			for (int m=0; m<rows; m++) {
				curRow = m;
				Object[] data = new Object[cols];
				for (int n=0; n<cols; n++) {
					curCol = n;
					String content = getCell(sheet, m, n);
					// Empty cells become null without looking at the column type, so an empty
					// numeric cell is not a parse error.
					if(content == null || content.length() < 1){
						data[n] = null;
						continue;
					}
					style:{
					
					ArrayList<String> str3List = null;
					String strList[];
					byte byteList[];
					short shortList[];
					int intList[];
					float floatList[];
						
					// Cases with an A suffix transform every parsed number, B transforms only the
					// back half of each array, and C transforms only the elements whose text
					// contains FLAG_C; a code that matches no case leaves the cell null.
					switch (data_types[n]) {
					case BaseConstants.Excel.DATA_TYPE_STRING:{
						String str = new String(content);
						// Only the exact text null becomes a Java null; longer text that starts
						// with null is kept as it is.
						if(str.startsWith("null") && str.length() == "null".length()){
							str = null;
						}
						data[n] = str;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_BYTE:
						// Parses decimal text; a value outside -128 to 127 throws
						// NumberFormatException, which the outer catch reports with the row and
						// column.
						data[n] = new Byte(content).byteValue();
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT: 
					case BaseConstants.Excel.DATA_TYPE_SHORT_A:
					case BaseConstants.Excel.DATA_TYPE_SHORT_C:{
						short tempShort;
						// Plain and A columns must hold a bare number; only the C column accepts
						// the FLAG_C marker, which selects the transform for that single value.
						if(data_types[n] != BaseConstants.Excel.DATA_TYPE_SHORT_C){
							tempShort = new Short(content).shortValue();
							if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_A){
								// The transformed result is narrowed back to short by this cast,
								// so a result outside the short range keeps only its low 16 bits.
								tempShort = (short) Tools.getScreenExchangeDirection(tempShort);
							}
						}else{
							// FLAG_C is looked for anywhere in the cell; the text goes through
							// removeFlagFromString before parsing, and only then is the number
							// transformed.
							if(content.indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0){
								tempShort = (short) Tools.getScreenExchangeDirection(new Short(Tools.removeFlagFromString(content, BaseConstants.BaseConfig.FLAG_C)));
							}else{
								tempShort = new Short(content).shortValue();
							}
						}
						data[n] = tempShort;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_INT:
					case BaseConstants.Excel.DATA_TYPE_INT_A:
					case BaseConstants.Excel.DATA_TYPE_INT_C:{
						int tempInt;
						// Same rules as the short case, but the value stays an int with no
						// narrowing.
						if(data_types[n] != BaseConstants.Excel.DATA_TYPE_INT_C){
							tempInt = new Integer(content).intValue();
							if(data_types[n] == BaseConstants.Excel.DATA_TYPE_INT_A){
								tempInt = Tools.getScreenExchangeDirection(tempInt);
							}
						}else{
							if(content.indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0){
								tempInt = Tools.getScreenExchangeDirection(new Integer(Tools.removeFlagFromString(content, BaseConstants.BaseConfig.FLAG_C)));
							}else{
								tempInt = new Integer(content).intValue();
							}
						}
						data[n] = tempInt;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_A:{
						// A single float has no C form; only A applies the transform.
						Float f = new Float(content).floatValue();
						if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_A){
							f = Tools.getScreenExchangeDirection(f);
						}
						data[n] = f;
					}
						break;
						
					case BaseConstants.Excel.DATA_TYPE_BYTE_ARRAY:
						// An array cell that Tools.judgeNullString flags is stored as null before
						// any splitting.
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						// Elements are separated by SEPARATED_ARRAY, and each must be a decimal
						// byte; one bad element fails the whole sheet.
						strList = Tools.split(content, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						byteList = new byte[strList.length];
						for(int i=0; i<byteList.length; i++){
							byteList[i] = Byte.parseByte(strList[i]);
						}
						data[n] = byteList;
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_A:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_B:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						strList = Tools.split(content, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						shortList = new short[strList.length];
						for(int i=0; i<shortList.length; i++){
							// Reset for each element so that a C flag on one element does not
							// carry over to the next.
							boolean needExchange = false;
							if(data_types[n] != BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_C){
								shortList[i] = Short.parseShort(strList[i]);
							}else{
								shortList[i] = Short.parseShort(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
								if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									needExchange = true;
								}
							}
							// A columns transform every element and the C flag transforms just
							// this one; B is checked only when neither applies.
							if (data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_A || needExchange) {
								shortList[i] = (short) Tools.getScreenExchangeDirection(shortList[i]);
							} else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_B){
								// B example: for 5 elements, 5 / 2 is 2, so indices 2, 3 and 4 are
								// transformed while 0 and 1 are not; for 4 elements, indices 2 and
								// 3 are.
								if(i >= shortList.length / 2){
									shortList[i] = (short) Tools.getScreenExchangeDirection(shortList[i]);
								}
							}
						}
						data[n] = shortList;
						break;
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY:
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						strList = Tools.split(content, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						intList = new int[strList.length];
						for (int i = 0; i < intList.length; i++) {
							if (data_types[n] != BaseConstants.Excel.DATA_TYPE_INT_ARRAY_C) {
								intList[i] = new Integer(strList[i]).intValue();
							} else {
								// In C columns the flag is removed before parsing, and its
								// presence in the original text then decides the transform;
								// elements without it are parsed unchanged.
								intList[i] = Integer.parseInt(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
								if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									intList[i] = Tools.getScreenExchangeDirection(intList[i]);
								}
							}
						}
						data[n] = intList;
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_A:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_B:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						strList = Tools.split(content, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						floatList = new float[strList.length];
						for (int i = 0; i < floatList.length; i++) {
							boolean needExchange = false;
							if (data_types[n] != BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_C) {
								floatList[i] = new Float(strList[i]).floatValue();
							} else {
								floatList[i] = new Float(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
								if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									needExchange = true;
								}
							}
							if (data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_A || needExchange) {
								floatList[i] = Tools.getScreenExchangeDirection(floatList[i]);
							} else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_B){
								if(i >= floatList.length / 2){
									floatList[i] = Tools.getScreenExchangeDirection(floatList[i]);
								}
							}
						}
						data[n] = floatList;
						break;
					case BaseConstants.Excel.DATA_TYPE_BYTE_ARRAY_2:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						// Each inner array is a substring delimited by ARRAY_2_START and
						// ARRAY_2_END, and the outer length is the number of such groups that
						// Tools.chooseByString returns.
						str2List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						byte[][] byte2List = new byte[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							// A group that judgeNullString flags becomes a null row inside the
							// jagged array rather than an empty one.
							if (Tools.judgeNullString(str2List.get(i))) {
								byte2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							byteList = new byte[strList.length];
							for(int j=0; j<strList.length; j++){
								byteList[j] = Byte.parseByte(strList[j]);
							}
							byte2List[i] = byteList;
						}
						data[n] = byte2List;
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_A:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_B:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						str2List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						Tools.println("loadExcel short[][] "+str2List);
						short[][] short2List = new short[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								short2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							shortList = new short[strList.length];
							for(int j=0; j<shortList.length; j++){
								boolean needExchange = false;
								if(data_types[n] != BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_C){
									shortList[j] = Short.parseShort(strList[j]);
								}else{
									shortList[j] = new Short(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
									if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
										needExchange = true;
									}
								}
								// A applies to every element of every inner array, while B applies
								// to the back half of each inner array separately, measured by
								// that inner array's own length.
								if (data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_A || needExchange) {
									shortList[j] = (short) Tools.getScreenExchangeDirection(shortList[j]);
								} else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_B){
									// Example: inner arrays of lengths 3 and 6 are transformed
									// from index 1 and from index 3 respectively.
									if(j >= shortList.length / 2){
										shortList[j] = (short) Tools.getScreenExchangeDirection(shortList[j]);
									}
								}
							}
							short2List[i] = shortList;
						}
						data[n] = short2List;
						break;
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2:
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						str2List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						Tools.println("loadExcel 223 int[][] "+str2List);
						int[][] int2List = new int[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								int2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							intList = new int[strList.length];
							for(int j=0; j<intList.length; j++){
								// Two-level int columns have no A or B forms; only C flags
								// transform values.
								if (data_types[n] != BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2_C) {
									intList[j] = new Integer(strList[j]).intValue();
								} else {
									intList[j] = new Integer(Tools.removeFlagFromString(strList[j],BaseConstants.BaseConfig.FLAG_C));
									if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
										intList[j] = Tools.getScreenExchangeDirection(intList[j]);
									}
								}
							}
							int2List[i] = intList;
						}
						data[n] = int2List;
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_A:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_B:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						str2List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						float[][] float2List = new float[str2List.size()][];
						for(int i = 0; i < str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								float2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							floatList = new float[strList.length];
							for(int j=0; j<floatList.length; j++){
								boolean needExchange = false;
								if (data_types[n] != BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_C) {
									floatList[j] = new Float(strList[j]).floatValue();
								} else {
									floatList[j] = new Float(Tools.removeFlagFromString(strList[j],BaseConstants.BaseConfig.FLAG_C));
									if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
										needExchange = true;
									}
								}
								if (data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_A || needExchange) {
									floatList[j] = (Tools.getScreenExchangeDirection(floatList[j]));
								} else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_B){
									if(j >= floatList.length / 2){
										floatList[j] = (Tools.getScreenExchangeDirection(floatList[j]));
									}
								}
							}
							float2List[i] = floatList;
						}
						data[n] = float2List;
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_3:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_3_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						// Three-level text: the ARRAY_3 delimiters group the planes, each plane is
						// split into rows by the ARRAY_2 delimiters, and each row is split by
						// SEPARATED_ARRAY.
						str3List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_3_START, 
								BaseConstants.BaseConfig.ARRAY_3_END);
						// A null result from chooseByString is checked here, at both the plane and
						// the row level, and yields null instead of an exception.
						if(str3List == null){
							data[n] = null;
							break;
						}
						Tools.println("loadExcel 111 short[][][] "+str2List);
						short[][][] short3List = new short[str3List.size()][][];
						for (int i = 0; i < str3List.size(); i++) {
							String tStr = str3List.get(i);
							if(Tools.judgeNullString(tStr)){
								short3List[i] = null;
								continue;
							}
							str2List = Tools.chooseByString(tStr, 
									BaseConstants.BaseConfig.ARRAY_2_START, 
									BaseConstants.BaseConfig.ARRAY_2_END);
							if(str2List == null){
								short3List[i] = null;
								continue;
							}
							// Each plane's row count is the number of ARRAY_2 groups found inside
							// that plane's text, so planes may differ in size.
							short3List[i] = new short[str2List.size()][];
							for(int j=0; j<short3List[i].length; j++){
								if(Tools.judgeNullString(str2List.get(j))){
									short3List[i][j] = null;
									continue;
								}
								strList = Tools.split(str2List.get(j), BaseConstants.BaseConfig.SEPARATED_ARRAY);
								shortList = new short[strList.length];
								for(int k=0; k<shortList.length; k++){
									// Three-level arrays have no A or B forms; only per-element C
									// flags transform values.
									if(data_types[n] != BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_3_C){
										shortList[k] = Short.parseShort(strList[k]);
									}else{
										shortList[k] = new Short(Tools.removeFlagFromString(strList[k], BaseConstants.BaseConfig.FLAG_C));
										if (strList[k].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
											shortList[k] = (short) Tools.getScreenExchangeDirection(shortList[k]);
										}
									}
								}
								short3List[i][j] = shortList;
							}
						}
						data[n] = short3List;
						break;
						
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_3:
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_3_C:
						if(Tools.judgeNullString(content)){
							data[n] = null;
							break;
						}
						str3List = Tools.chooseByString(content, 
								BaseConstants.BaseConfig.ARRAY_3_START, 
								BaseConstants.BaseConfig.ARRAY_3_END);
						if(str3List == null){
							data[n] = null;
							break;
						}
						Tools.println("loadExcel 111 int[][][] "+str2List);
						int[][][] int3List = new int[str3List.size()][][];
						for (int i = 0; i < str3List.size(); i++) {
							String tStr = str3List.get(i);
							if(Tools.judgeNullString(tStr)){
								int3List[i] = null;
								continue;
							}
							str2List = Tools.chooseByString(tStr, 
									BaseConstants.BaseConfig.ARRAY_2_START, 
									BaseConstants.BaseConfig.ARRAY_2_END);
							if(str2List == null){
								int3List[i] = null;
								continue;
							}
							int3List[i] = new int[str2List.size()][];
							for(int j=0; j<int3List[i].length; j++){
								if(Tools.judgeNullString(str2List.get(j))){
									int3List[i][j] = null;
									continue;
								}
								strList = Tools.split(str2List.get(j), BaseConstants.BaseConfig.SEPARATED_ARRAY);
								intList = new int[strList.length];
								for(int k=0; k<intList.length; k++){
									if (data_types[n] != BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2_C && data_types[n] != BaseConstants.Excel.DATA_TYPE_INT_ARRAY_3_C) {
										intList[k] = new Integer(strList[k]).intValue();
									} else {
										intList[k] = new Integer(Tools.removeFlagFromString(strList[k],BaseConstants.BaseConfig.FLAG_C));
										if (strList[k].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
											intList[k] = Tools.getScreenExchangeDirection(intList[k]);
										}
									}
								}
								int3List[i][j] = intList;
							}
						}
						data[n] = int3List;
						break;
					} // switch end
					}
				}//单个项目遍历结束,一个表格解析
				// Each row gets its own AllUseData, but all of them reference the same data_types
				// array, so a change made through one row shows in every row.
				AllUseData temp_data = new AllUseData();
				temp_data.setDataType(data_types);
				temp_data.setData(data);
				hole_data[m] = temp_data;
			}//行遍历结束
			// The outer object's type array has one entry per row, each set to 127, alongside the
			// row objects in hole_data.
			byte temp_short[] = new byte[rows];
			for(int i=0; i<temp_short.length; i++)
				temp_short[i] = 127;
					
				dataObj.setDataType(temp_short);
				
				dataObj.setData(hole_data);
				return dataObj;
		} catch (Exception e) {
			// The position is reported relative to the first data cell, matching curRow and
			// curCol, not the sheet's own row and column numbers.
			String str = "读取 " + name + " 表第 " + curRow + " 行,第 " + curCol + " 列时，报错:";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
		}
		return null;
	}
	

	/**
	 * 读取excel表的所有sheet
	 * @param fileType
	 * @param pExcelName
	 */
	public final static AllUseData[] loadExcel(byte fileType, String pExcelName) {
		// Returns null when the workbook could not be opened; readExcel has already logged or
		// reported why.
		Workbook book = readExcel(fileType, pExcelName);
		if(book != null){

			Sheet[] sheetList = book.getSheets();//有多少sheet表
			
			// One slot per sheet in workbook order; a slot is null when its sheet is too small or
			// failed to parse, so callers must check each entry.
			AllUseData[] dest = new AllUseData[sheetList.length];
			for (int i=0; i<sheetList.length; i++) {
				AllUseData data = getExcelData(pExcelName, sheetList[i], i);
				dest[i] = data;
			}
			
			if (book != null) {
				// The workbook is closed only after every sheet has been parsed, because the Sheet
				// objects were obtained from it.
				book.close();
			}
			return dest;
		}
		return null;
	}

	private final static Workbook readExcel(byte fileType, String pName){
		InputStream is = null;
		// For fileType 2 the name is used as the full path; any other type builds the path as
		// EXCEL_PATH + name + EXCEL_NAME.
		if(fileType != 2){
			is = FileUtil.readFile(fileType, BaseConstants.Path.EXCEL_PATH+pName+BaseConstants.FileName.EXCEL_NAME);
		}else{
			is = FileUtil.readFile(fileType, pName);
		}
		Workbook book = null;
		if(is != null){
			try {
				// A stream that jxl cannot parse is reported and leaves book null, so loadExcel
				// returns null.
				book = Workbook.getWorkbook(is);
			} catch (Exception e) {
				String str = "转换excel表 " + BaseConstants.Path.EXCEL_PATH + pName + ".xls 时，出错:";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
				Tools.printError("readExcel pName == "+BaseConstants.Path.EXCEL_PATH+pName+BaseConstants.FileName.EXCEL_NAME);
			} finally {
				// The stream is closed once getWorkbook has either returned or failed.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			// A missing file is only logged, not passed to setError, and null is returned.
			Tools.printError("readExcel " + fileType + " " + pName + " null!");
		}
		return book;
	}
	
	public final static AllUseData[] loadData(byte fileType, String fileName){
		// The data file path is always DATA_PATH + name + DATA_NAME; there is no fileType special
		// case as in readExcel.
		InputStream is = FileUtil.readFile(fileType, BaseConstants.Path.DATA_PATH+fileName+BaseConstants.FileName.DATA_NAME);
		if(is != null){
			DataInputStream dis = new DataInputStream(is);
			AllUseData[] data_obj;
			// The file begins with a signed byte page count; if reading it fails, the count stays
			// 0 and an empty array is returned.
			byte page_num = 0;
			try {
				page_num = dis.readByte();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			data_obj = new AllUseData[page_num];
			for(int i=0; i<page_num; i++){
				AllUseData data = new AllUseData();
				// Pages are read back to back from the same stream, so each getPswData call must
				// consume exactly one page's bytes for the next page to start in the right place;
				// if one fails midway, the following pages are read from wherever it stopped.
				getPswData(fileName, dis, data);
				// A page that left the object empty is dropped, and its slot stays null.
				if(!data.isNull()){
					data_obj[i] = data;
				}else{
					Tools.printWarning("loadData 888 data == null !");
				}
			}
			try {
				// Closing the underlying stream is enough, since the DataInputStream only wraps
				// it.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data_obj;
		}else{
			Tools.printError(" 表格 " + fileName + " 为空！");
		}
		
		return null;
	}
	
	private final static void getPswData(String fileName, DataInputStream dis, AllUseData data_obj) {
		int curRow = -1;
		int curCol = -1;
		try {
			// Binary page layout: a short row count, a short column count, one byte per column
			// type, then every cell in row order, with nothing between values to mark their type.
			int rows = dis.readShort();
			//具体每一项的类型、个数等信息
			if(rows < 1){
				return;
			}
			int cols = dis.readShort();
			
			byte data_types[];
			Object[] hole_data;//整个sheet表
			data_types = new byte[cols];
			
			for(int i=0; i<cols; i++){
				data_types[i] = dis.readByte();
			}
			hole_data = new Object[rows];
			
			for (int m=0; m<rows; m++) {
				curRow = m;
				Object[] data = new Object[cols];
				// Reads must follow data_types exactly, because the stream carries no per-value
				// tags; a type code not handled by this switch consumes no bytes and stays null,
				// and every later read in the page then starts at the wrong offset.
				for (int n=0; n<cols; n++) {
					curCol = n;
					int array2Length;
					int array3Length;
					switch (data_types[n]) {
					case BaseConstants.Excel.DATA_TYPE_STRING:{
						// readUTF takes a two-byte length followed by modified UTF-8 bytes; as in
						// the spreadsheet path, the exact text null becomes a Java null.
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							str = null;
						}
						data[n] = str;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_BYTE:
						data[n] = new Byte(dis.readByte());
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT:
					case BaseConstants.Excel.DATA_TYPE_SHORT_A:{
						// Scalars are raw big-endian values as DataInputStream defines them, so
						// the type fixes their size: 1 byte for byte, 2 for short, 4 for int and
						// float.
						short sValue = dis.readShort();
						if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_A){
							sValue = (short) Tools.getScreenExchangeDirection(sValue);
						}
						data[n] = new Short(sValue);
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_INT:
					case BaseConstants.Excel.DATA_TYPE_INT_A:{
						int iValue = new Integer(dis.readInt()).intValue();
						if(data_types[n] == BaseConstants.Excel.DATA_TYPE_INT_A){
							iValue = Tools.getScreenExchangeDirection(iValue);
						}
						data[n] = new Integer(iValue);
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_A:{
						float fValue = dis.readFloat();
						if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_A){
							fValue = Tools.getScreenExchangeDirection(fValue);
						}
						data[n] = new Float(fValue);
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_BYTE_ARRAY:{
						// Arrays carry a 4-byte int length; a length of 0 or less means null and
						// no elements follow, so an empty array cannot be told apart from null.
						int byte_array_len = dis.readInt();
						if(byte_array_len <= 0){
							data[n] = null;
							break;
						}
						byte[] byte_array = new byte[byte_array_len];
						for(int i=0; i<byte_array_len; i++){
							byte_array[i] = dis.readByte();
						}
						data[n] = byte_array;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY:	
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_A:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_B:{
						int short_array_len = dis.readInt();	
						if(short_array_len <= 0){
							data[n] = null;
							break;
						}
						short[] short_array = new short[short_array_len];
						for(int i=0; i<short_array_len; i++){
							short_array[i] = dis.readShort();
							// A and B transforms are applied while reading, and B uses the full
							// array length, so the halfway point is known before the first element
							// is read.
							if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_A){
								short_array[i] = (short) Tools.getScreenExchangeDirection(short_array[i]);
							}else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_B){
								if(i >= short_array.length / 2){
									short_array[i] = (short)Tools.getScreenExchangeDirection(short_array[i]);
								}
							}
						}
						data[n] = short_array;
					}
						break;
					// Plain int arrays have no A or B forms in the binary layout.
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY:
						int int_array_len = dis.readInt();	
						if(int_array_len <= 0){
							data[n] = null;
							break;
						}
						int[] int_array = new int[int_array_len];
						for(int i=0; i<int_array_len; i++){
							int_array[i] = dis.readInt();
						}
						data[n] = int_array;
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_A:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_B:{
						int float_array_len = dis.readInt();
						if(float_array_len <= 0){
							data[n] = null;
							break;
						}
						float[] float_array = new float[float_array_len];
						for(int i=0; i<float_array_len; i++){
							float_array[i] = dis.readFloat();
							if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_A){
								float_array[i] = Tools.getScreenExchangeDirection(float_array[i]);
							}else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_B){
								if(i >= float_array.length / 2){
									float_array[i] = Tools.getScreenExchangeDirection(float_array[i]);
								}
							}
						}
						data[n] = float_array;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_BYTE_ARRAY_2:{
						int byte2ArrayLength = dis.readInt();
						if(byte2ArrayLength <= 0){
							data[n] = null;
							break;
						}
						// Two-level arrays hold an outer int length, then for each row its own int
						// length and elements; a row length of 0 or less gives a null row with no
						// elements.
						byte[][] byte2List = new byte[byte2ArrayLength][];
						for(int i=0; i<byte2List.length; i++){
							// Inner lengths are read one at a time and can differ, which gives a
							// jagged array.
							int byteArrayLength = dis.readInt();
							if(byteArrayLength > 0){
								byte2List[i] = new byte[byteArrayLength];
								for(int j=0; j<byteArrayLength; j++){
									byte2List[i][j] = dis.readByte();
								}
							}else{
								byte2List[i] = null;
							}
						}
						data[n] = byte2List;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_A:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2:
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_B:{
						array2Length = dis.readInt();
						if(array2Length <= 0){
							data[n] = null;
							break;
						}
						short[][] short2List = new short[array2Length][];
						for(int i=0; i<short2List.length; i++){
							int arrayLength = dis.readInt();
							if(arrayLength > 0){
								short2List[i] = new short[arrayLength];
								for(int j=0; j<arrayLength; j++){
									short2List[i][j] = dis.readShort();
									if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_A){
										short2List[i][j] = (short) Tools.getScreenExchangeDirection(short2List[i][j]);
									}else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_B){
										// As in the spreadsheet path, B halves are taken per inner
										// array.
										if(j >= short2List[i].length / 2){
											short2List[i][j] = (short) Tools.getScreenExchangeDirection(short2List[i][j]);
										}
									}
								}
							}else{
								short2List[i] = null;
							}
						}
						data[n] = short2List;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2:{
						array2Length = dis.readInt();
						if(array2Length <= 0){
							data[n] = null;
							break;
						}
						int[][] int2List = new int[array2Length][];
						for(int i=0; i<int2List.length; i++){
							int arrayLength = dis.readInt();
							if(arrayLength > 0){
								int2List[i] = new int[arrayLength];
								for(int j=0; j<arrayLength; j++){
									int2List[i][j] = dis.readInt();
								}
							}else{
								int2List[i] = null;
							}
						}
						data[n] = int2List;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_A:
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_B:{
						array2Length = dis.readInt();
						if(array2Length <= 0){
							data[n] = null;
							break;
						}
						float[][] float2List = new float[array2Length][];
						for(int i=0; i<float2List.length; i++){
							int arrayLength = dis.readInt();
							if(arrayLength > 0){
								float2List[i] = new float[arrayLength];
								for(int j=0; j<arrayLength; j++){
									float2List[i][j] = dis.readFloat();
									if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_A){
										float2List[i][j] = Tools.getScreenExchangeDirection(float2List[i][j]);
									}else if(data_types[n] == BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_B){
										if(j >= float2List[i].length / 2){
											float2List[i][j] = Tools.getScreenExchangeDirection(float2List[i][j]);
										}
									}
								}
							}else{
								float2List[i] = null;
							}
						}
						data[n] = float2List;
					}
						break;
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_3:{
						array3Length = dis.readInt();
						if(array3Length <= 0){
							data[n] = null;
							break;
						}
						// Three levels nest the same way: plane count, then each plane's row
						// count, then each row's length, where 0 or less at any level means null;
						// these values get no direction transform.
						short[][][] short3List = new short[array3Length][][];
						for(int k=0; k< short3List.length; k++){
							array2Length = dis.readInt();
							if(array2Length > 0){
								short[][] short2List = new short[array2Length][];
								for(int i=0; i<short2List.length; i++){
									int arrayLength = dis.readInt();
									if(arrayLength > 0){
										short2List[i] = new short[arrayLength];
										for(int j=0; j<arrayLength; j++){
											short2List[i][j] = dis.readShort();
										}
									}else{
										short2List[i] = null;
									}
								}
								short3List[k] = short2List;
							}else{
								short3List[k] = null;
							}
						}
						data[n] = short3List;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_3:{
						array3Length = dis.readInt();
						if(array3Length <= 0){
							data[n] = null;
							break;
						}
						int[][][] int3List = new int[array3Length][][];
						for(int k=0; k<int3List.length; k++){
							array2Length = dis.readInt();
							if(array2Length > 0){
								int[][] int2List = new int[array2Length][];
								for(int i=0; i<int2List.length; i++){
									int arrayLength = dis.readInt();
									if(arrayLength > 0){
										int2List[i] = new int[arrayLength];
										for(int j=0; j<arrayLength; j++){
											int2List[i][j] = dis.readInt();
										}
									}else{
										int2List[i] = null;
									}
								}
								int3List[k] = int2List;
							}else{
								int3List[k] = null;
							}
						}
						data[n] = int3List;
						break;
					}
					// C types are stored as UTF text in the spreadsheet's own notation, so a
					// flagged value keeps FLAG_C and is parsed and transformed here just like a
					// cell.
					case BaseConstants.Excel.DATA_TYPE_SHORT_C:{
						String str = new String(dis.readUTF());
						short tempShort;
						if(str.indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0){
							tempShort = (short) Tools.getScreenExchangeDirection(Short.parseShort(Tools.removeFlagFromString(str, BaseConstants.BaseConfig.FLAG_C)));
						}else{
							tempShort = Short.parseShort(str);
						}
						data[n] = tempShort;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_INT_C:{
						String str = new String(dis.readUTF());
						int tempInt;
						if(str.indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0){
							tempInt = Tools.getScreenExchangeDirection(Integer.parseInt(Tools.removeFlagFromString(str, BaseConstants.BaseConfig.FLAG_C)));
						}else{
							tempInt = Integer.parseInt(str);
						}
						data[n] = tempInt;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_C:{
						String str = new String(dis.readUTF());
						// Null here is tested as the exact text null, while the three-level C
						// cases below test with judgeNullString.
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						String strList[] = Tools.split(str, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						short shortList[] = new short[strList.length];
						for(int i=0; i<shortList.length; i++){
							shortList[i] = Short.parseShort(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
							if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
								shortList[i] = (short) Tools.getScreenExchangeDirection(shortList[i]);
							}
						}
						data[n] = shortList;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_C:{
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						String strList[] = Tools.split(str, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						int intList[] = new int[strList.length];
						for(int i=0; i<intList.length; i++){
							intList[i] = Integer.parseInt(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
							if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
								intList[i] = Tools.getScreenExchangeDirection(intList[i]);
							}
						}
						data[n] = intList;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_C:{
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						String strList[] = Tools.split(str, BaseConstants.BaseConfig.SEPARATED_ARRAY);
						float floatList[] = new float[strList.length];
						for(int i=0; i<floatList.length; i++){
							floatList[i] = Float.parseFloat(Tools.removeFlagFromString(strList[i], BaseConstants.BaseConfig.FLAG_C));
							if (strList[i].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
								floatList[i] = Tools.getScreenExchangeDirection(floatList[i]);
							}
						}
						data[n] = floatList;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_2_C:{
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						// chooseByString splits the text into row groups by the ARRAY_2
						// delimiters, and each group is then split by SEPARATED_ARRAY.
						ArrayList<String> str2List = Tools.chooseByString(str, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						String strList[];
						short shortList[];
						short[][] short2List = new short[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								short2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							shortList = new short[strList.length];
							for(int j=0; j<shortList.length; j++){
								boolean needExchange = false;
								shortList[j] = new Short(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
								if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									needExchange = true;
								}
								if (needExchange) {
									shortList[j] = (short) Tools.getScreenExchangeDirection(shortList[j]);
								}
							}
							short2List[i] = shortList;
						}
						data[n] = short2List;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_2_C:{
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						ArrayList<String> str2List = Tools.chooseByString(str, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						String strList[];
						int intList[];
						int[][] int2List = new int[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								int2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							intList = new int[strList.length];
							for(int j=0; j<intList.length; j++){
								boolean needExchange = false;
								intList[j] = new Integer(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
								if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									needExchange = true;
								}
								if (needExchange) {
									intList[j] = (Tools.getScreenExchangeDirection(intList[j]));
								}
							}
							int2List[i] = intList;
						}
						data[n] = int2List;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_FLOAT_ARRAY_2_C:{
						String str = new String(dis.readUTF());
						if(str.equals("null")){
							data[n] = null;
							break;
						}
						ArrayList<String> str2List = Tools.chooseByString(str, 
								BaseConstants.BaseConfig.ARRAY_2_START, 
								BaseConstants.BaseConfig.ARRAY_2_END);
						String strList[];
						float floatList[];
						float[][] float2List = new float[str2List.size()][];
						for(int i=0; i<str2List.size(); i++){
							if (Tools.judgeNullString(str2List.get(i))) {
								float2List[i] = null;
								continue;
							}
							strList = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
							floatList = new float[strList.length];
							for(int j=0; j<floatList.length; j++){
								boolean needExchange = false;
								floatList[j] = new Float(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
								if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
									needExchange = true;
								}
								if (needExchange) {
									floatList[j] = (Tools.getScreenExchangeDirection(floatList[j]));
								}
							}
							float2List[i] = floatList;
						}
						data[n] = float2List;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_SHORT_ARRAY_3_C:{
						String str = new String(dis.readUTF());
						if(Tools.judgeNullString(str)){
							data[n] = null;
							break;
						}
						ArrayList<String> str3List = Tools.chooseByString(str,
								BaseConstants.BaseConfig.ARRAY_3_START, 
								BaseConstants.BaseConfig.ARRAY_3_END);
						// A missing or empty group list also gives a null cell rather than a
						// zero-length array.
						if(str3List == null || str3List.size() <= 0){
							data[n] = null;
							break;
						}
						short[][][] short3List = new short[str3List.size()][][];
						for(int k=0; k<str3List.size(); k++){
							String str2 = str3List.get(k);
							if(Tools.judgeNullString(str2)){
								short3List[k] = null;
							}else{
								ArrayList<String> str2List = Tools.chooseByString(str2, 
										BaseConstants.BaseConfig.ARRAY_2_START, 
										BaseConstants.BaseConfig.ARRAY_2_END);
								short[][] short2List = new short[str2List.size()][];
								for(int i=0; i<str2List.size(); i++){
									if (Tools.judgeNullString(str2List.get(i))) {
										short2List[i] = null;
									} else {
										String strList[] = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
										short shortList[] = new short[strList.length];
										for(int j=0; j<shortList.length; j++){
											boolean needExchange = false;
											shortList[j] = new Short(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
											if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
												needExchange = true;
											}
											if (needExchange) {
												shortList[j] = (short) Tools.getScreenExchangeDirection(shortList[j]);
											}
										}
										short2List[i] = shortList;
									}
								}
								short3List[k] = short2List;
							}
						}
						data[n] = short3List;
						break;
					}
					case BaseConstants.Excel.DATA_TYPE_INT_ARRAY_3_C:{
						String str = new String(dis.readUTF());
						if(Tools.judgeNullString(str)){
							data[n] = null;
							break;
						}
						ArrayList<String> str3List = Tools.chooseByString(str, 
								BaseConstants.BaseConfig.ARRAY_3_START, 
								BaseConstants.BaseConfig.ARRAY_3_END);
						if(str3List == null || str3List.size() <= 0){
							data[n] = null;
							break;
						}
						int[][][] int3List = new int[str3List.size()][][];
						for(int k=0; k<str3List.size(); k++){
							String str2 = str3List.get(k);
							if(Tools.judgeNullString(str2)){
								int3List[k] = null;
							}else{
								ArrayList<String> str2List = Tools.chooseByString(str2, 
										BaseConstants.BaseConfig.ARRAY_2_START, 
										BaseConstants.BaseConfig.ARRAY_2_END);
								int[][] int2List = new int[str2List.size()][];
								for(int i=0; i<str2List.size(); i++){
									if (Tools.judgeNullString(str2List.get(i))) {
										int2List[i] = null;
									} else {
										String strList[] = Tools.split(str2List.get(i), BaseConstants.BaseConfig.SEPARATED_ARRAY);
										int intList[] = new int[strList.length];
										for(int j=0; j<intList.length; j++){
											boolean needExchange = false;
											intList[j] = new Integer(Tools.removeFlagFromString(strList[j], BaseConstants.BaseConfig.FLAG_C));
											if (strList[j].indexOf(BaseConstants.BaseConfig.FLAG_C) >= 0) {
												needExchange = true;
											}
											if (needExchange) {
												intList[j] = Tools.getScreenExchangeDirection(intList[j]);
											}
										}
										int2List[i] = intList;
									}
								}
								int3List[k] = int2List;
							}
						}
						data[n] = int3List;
						break;
					}
					} // switch end
				}//单个项目遍历结束,一个表格解析
				// As in the spreadsheet path, every row of the page shares the data_types array.
				AllUseData temp_data = new AllUseData();
				temp_data.setDataType(data_types);
				temp_data.setData(data);
				hole_data[m] = temp_data;
			}//行遍历结束
			// Same outer shape as the spreadsheet path: one 127 per row in the type array, with
			// the row objects as data.
			byte temp_byte[] = new byte[rows];
			for(int i=0; i<temp_byte.length; i++)
				temp_byte[i] = 127;
					
			// data_obj is filled only here, after every row has parsed, so on any exception it is
			// left as the caller created it.
			data_obj.setDataType(temp_byte);
			
			data_obj.setData(hole_data);
			return;
		} catch (Exception e) {
			// End of stream, bad numbers and bad lengths all land here; the position is the
			// 0-based row and column within the page.
			String str = "读取 " + fileName + ".data 表, 第 " + curRow + " 行,第 " + curCol + " 列时，报错:";
			Tools.printError(str);
			Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
		}
	}


}
