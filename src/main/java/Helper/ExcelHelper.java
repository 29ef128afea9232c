/*
 * Turns analysis results into Excel sheets: an affiliation network, case and performer listings,
 * person-to-person networks, graph adjacency, trace timing, trace categories, performer shares,
 * neural-network layers and repeated activities. Some methods take their data as arguments, while
 * others read static state kept by AffiliationNetwork, Controller and StartForm, so those classes
 * must hold their results before the matching export is called. Event logs arrive as one string
 * per trace or case: it is split into events by a separator, each event is split again by
 * StartForm.keySeparateInside, and the field to write is picked by the index
 * WTNBuilder.GetKeyPosition returns. Pair keys are split by ICNBuilderV1.keyConnectNode or by
 * StartForm.keySeparateInside into their two ends. An Integer mask, arrayPrintXesLog, selects
 * traces: only entries equal to 1 are exported, and each skipped trace leaves no empty row.
 */
package Helper;

import ClassHelper.MessageHelper;

import ZalreZa.ICNBuilderV1;

import FenreRix.AffiliationNetwork;

import MainProgram.StartForm;

import NeuralNetwork.Controller;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;

/**
 * Writes analysis results as .xlsx files with Apache POI. Each method builds the whole workbook in
 * memory, then writes it to filePath + ".xlsx" and shows a notice, or a warning when the file
 * cannot be written. Rows are placed by a post-incremented counter, so a header, when there is
 * one, takes row 0.
 */
public class ExcelHelper {
    /*
    Run affiliation network before
     */
    public static void ExportAffiationNetwork(String filePath) {
        // Stops with a warning and writes no file unless
        // AffiliationNetwork.flagCreatedAffiliationNetwork is set, because the loop below reads
        // that class's edgeList and countEdgeMap.
        if (!AffiliationNetwork.flagCreatedAffiliationNetwork) {
            MessageHelper.Warning("Please run the function create affiliation network first!", "Error initialize");
            return;
        }
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Affiliation Network");
        rowNum = 0;
        // The header takes row 0, so the first edge lands in row 1 and the edges keep their
        // edgeList order.
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Occurence");
        for (Integer i = 0; i < AffiliationNetwork.edgeList.size(); i++) {
            row = sheet.createRow(rowNum++);
            colNum = 0;
            String edge = AffiliationNetwork.edgeList.get(i);
            // String.split treats keyConnectNode as a regular expression, and each edge needs at
            // least one match or arrayNode[1] throws ArrayIndexOutOfBoundsException; any piece
            // after the second is ignored, so "Review" + separator + "Alice" gives Review in
            // column 0 and Alice in column 1.
            String[] arrayNode = edge.split(ICNBuilderV1.keyConnectNode);
            String nodeA = arrayNode[0];
            String nodeB = arrayNode[1];
            cell = row.createCell(colNum++);
            cell.setCellValue(nodeA);
            cell = row.createCell(colNum++);
            cell.setCellValue(nodeB);
            // The unsplit edge string is the lookup key, so every entry of edgeList needs an entry
            // in countEdgeMap; the count is stored as text through toString, not as a numeric
            // cell, so the spreadsheet sorts and sums it as text.
            String label = AffiliationNetwork.countEdgeMap.get(edge).toString();
            cell = row.createCell(colNum++);
            cell.setCellValue(label);
        }
        // FileOutputStream replaces any existing file at this path, and try-with-resources closes
        // the stream whether or not the write succeeds.
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        // Reached only when opening and writing the file threw nothing.
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * typeExport picks the layout: 0 lists activities per case, 1 lists performers per case, 2
     * counts activities and performers on two sheets, and 3 rebuilds WTN and writes it as
     * person-to-person rows. Any other value creates no sheet before the write. arrayPrintXesLog
     * needs at least as many entries as xesLogListStrings, because it is indexed by case number.
     */
    public static void CreateExcel(String filePath, List<String> xesLogListStrings, Integer typeExport, Integer[] arrayPrintXesLog, String[] eventKeyToGet, String keyWordSeparate, Map<String, HashMap<String, Integer>> WTN) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        Integer numberOfCase = xesLogListStrings.size();
        Integer posOfConceptName = 0;
        Integer posOfOrgResourceName = 0;
        // Both field indexes are looked up whatever the type, and each event split below needs
        // more fields than the larger index or the array access throws.
        posOfConceptName = WTNBuilder.GetKeyPosition(eventKeyToGet, "concept:name");
        posOfOrgResourceName = WTNBuilder.GetKeyPosition(eventKeyToGet, "org:resource");
        if (typeExport == 0) {
            XSSFSheet sheet = workbook.createSheet("Cases with Activities");
            for (Integer i = 0; i < numberOfCase; i++) {
                // A skipped case adds no row, but the label keeps the list index, so the mask {1,
                // 0, 1} gives rows 0 and 1 labelled "Case 0" and "Case 2".
                if (arrayPrintXesLog[i] != 1) {
                    continue;
                }
                // String.split drops trailing empty strings, so a separator at the end of a case
                // adds no empty event.
                String[] currentCase = xesLogListStrings.get(i).split(keyWordSeparate);
                Integer lengthOfCurrentCase = currentCase.length;
                row = sheet.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue("Case " + i.toString());
                // Column 0 holds the case label, so event j goes into column j + 1 and rows differ
                // in width with case length.
                for (Integer j = 0; j < lengthOfCurrentCase; j++) {
                    cell = row.createCell(colNum++);
                    String[] arrayValue = currentCase[j].split(StartForm.keySeparateInside);
                    String cellValue = arrayValue[posOfConceptName];
                    cell.setCellValue(cellValue);
                }
            }
        }
        if (typeExport == 1) {
            // Same walk as type 0; only the field index differs, reading the performer instead of
            // the activity.
            XSSFSheet sheet = workbook.createSheet("Cases with Performers");
            rowNum = 0;
            for (Integer i = 0; i < numberOfCase; i++) {
                if (arrayPrintXesLog[i] != 1) {
                    continue;
                }
                String[] currentCase = xesLogListStrings.get(i).split(keyWordSeparate);
                Integer lengthOfCurrentCase = currentCase.length;
                row = sheet.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue("Case " + i.toString());
                for (Integer j = 0; j < lengthOfCurrentCase; j++) {
                    cell = row.createCell(colNum++);
                    String[] arrayValue = currentCase[j].split(StartForm.keySeparateInside);
                    String cellValue = arrayValue[posOfOrgResourceName];
                    cell.setCellValue(cellValue);
                }
            }
        }
        /*
        Export List of Activity and Performer
         */
        if (typeExport == 2) {
            // Counts every event, not distinct cases, so an activity repeated inside one case is
            // counted each time it occurs.
            Map<String, Integer> ListActivites = new HashMap<>();
            Map<String, Integer> ListPerformers = new HashMap<>();
            //Walk through all cases
            for (Integer i = 0; i <= numberOfCase - 1; i++) {
                if (arrayPrintXesLog[i] != 1) {
                    continue;
                }
                String[] currentCase = xesLogListStrings.get(i).split(keyWordSeparate);
                Integer lengthOfCurrentCase = currentCase.length;
                for (Integer j = 0; j <= lengthOfCurrentCase - 1; j++) { //Walk through all activity inside a case
                    String[] arrayValue = currentCase[j].split(StartForm.keySeparateInside);
                    String activityName = arrayValue[posOfConceptName];
                    // The first sighting stores 1 and later ones add 1 through
                    // UpdateMapIndividual; the events A, B, A end as A = 2 and B = 1.
                    if (ListActivites.containsKey(activityName) == false) {
                        ListActivites.put(activityName, 1);
                    } else {
                        UpdateMapIndividual(ListActivites, activityName, 1);
                    }
                    String performerName = arrayValue[posOfOrgResourceName];
                    if (ListPerformers.containsKey(performerName) == false) {
                        ListPerformers.put(performerName, 1);
                    } else {
                        UpdateMapIndividual(ListPerformers, performerName, 1);
                    }
                }
            }
            // This sheet has no header, and rows follow the HashMap iteration order, which is
            // unspecified; column 0 holds the name and column 1 the count as a number.
            XSSFSheet sheetA = workbook.createSheet("List of Activities");
            rowNum = 0;
            for (Map.Entry<String, Integer> entry : ListActivites.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                row = sheetA.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue(key);
                cell = row.createCell(colNum++);
                cell.setCellValue(value);
            }
            // rowNum is reset because the counter still holds the activity sheet's last row, and
            // the performer sheet must start at row 0.
            XSSFSheet sheetB = workbook.createSheet("List of Performers");
            rowNum = 0;
            for (Map.Entry<String, Integer> entry : ListPerformers.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                row = sheetB.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue(key);
                cell = row.createCell(colNum++);
                cell.setCellValue(value);
            }
        }
        /*
        Export Finished WTN
         */
        if (typeExport == 3) {
            // WTN is handed to the builder together with WTNBuilder._listOfEdgeDeliberateNoise,
            // and the rows below come from whatever WTN holds once this call returns.
            WTNBuilder.BuildWTNwithActivitiesWithoutNoises(xesLogListStrings, arrayPrintXesLog, WTNBuilder._listOfEdgeDeliberateNoise, WTN);
            XSSFSheet sheet = workbook.createSheet("Per2Per with Activities involve");
            rowNum = 0;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue("From");
            cell = row.createCell(colNum++);
            cell.setCellValue("To");
            cell = row.createCell(colNum++);
            cell.setCellValue("Activity name");
            cell = row.createCell(colNum++);
            cell.setCellValue("Occurrences");
            // Each pair key yields one row per activity in its inner map: a key joining P1 and P2
            // with {A=3, B=1} gives the rows P1, P2, A, 3 and P1, P2, B, 1, in HashMap order.
            for (Map.Entry<String, HashMap<String, Integer>> entry : WTN.entrySet()) {
                String key = entry.getKey();
                HashMap<String, Integer> value = entry.getValue();
                String[] node = key.split(ICNBuilderV1.keyConnectNode);
                String source = node[0];
                String destination = node[1];
                for (Map.Entry<String, Integer> entry1 : value.entrySet()) {
                    row = sheet.createRow(rowNum++);
                    colNum = 0;
                    cell = row.createCell(colNum++);
                    cell.setCellValue(source);
                    cell = row.createCell(colNum++);
                    cell.setCellValue(destination);
                    String key1 = entry1.getKey();
                    Integer value1 = entry1.getValue();
                    cell = row.createCell(colNum++);
                    cell.setCellValue(key1);
                    cell = row.createCell(colNum++);
                    // The Integer unboxes to a numeric cell, so Occurrences can be summed in the
                    // sheet.
                    cell.setCellValue(value1);
                }
            }
        }
        // Same write and error handling as the other exports; all four layouts share this one
        // workbook.
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }


    /*
    Export WTN after Removing Noises
     */
    public static void ExportWTNafterRemovingNoises(String filePath, Map<String, HashMap<String, Integer>> WTN) {
        // Writes the same four-column layout as typeExport 3 of CreateExcel, but from WTN exactly
        // as passed, with no rebuild step first.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        /*
        Export finished WTN
         */
        XSSFSheet newSheet = workbook.createSheet("Per2Per with Activities involve");
        rowNum = 0;
        row = newSheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("From");
        cell = row.createCell(colNum++);
        cell.setCellValue("To");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Occurrences");
        for (Map.Entry<String, HashMap<String, Integer>> entry : WTN.entrySet()) {
            String key = entry.getKey();
            HashMap<String, Integer> value = entry.getValue();
            // Like the other pair splits, the key must contain a keyConnectNode match, or node[1]
            // throws.
            String[] node = key.split(ICNBuilderV1.keyConnectNode);
            String source = node[0];
            String destination = node[1];
            for (Map.Entry<String, Integer> entry1 : value.entrySet()) {
                row = newSheet.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue(source);
                cell = row.createCell(colNum++);
                cell.setCellValue(destination);
                String key1 = entry1.getKey();
                Integer value1 = entry1.getValue();
                cell = row.createCell(colNum++);
                cell.setCellValue(key1);
                cell = row.createCell(colNum++);
                cell.setCellValue(value1);
            }
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            // The exception text also goes to standard error here, before the dialog.
            System.err.println(e.toString());
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            // An IOException is echoed to standard output instead, then shown in the same warning.
            System.out.println(e.toString());
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * Adds weight to the value stored under key, or stores weight itself when key is absent; with
     * {A=2}, key A and weight 1 the map becomes {A=3}. The caller's map is changed in place.
     */
    public static void UpdateMapIndividual(Map<String, Integer> myMap, String key, Integer weight) {
        if (myMap.containsKey(key)) {
            Integer oldValue = myMap.get(key);
            // Unboxing needs both values non-null, and the int sum wraps silently on overflow.
            Integer newValue = oldValue + weight;
            myMap.put(key, newValue);
        } else {
            myMap.put(key, weight);
        }
    }

    /*
    Export Graph to Excel
    */
    public static void ExportGraph(Graph graph, Map<String, String> mapStoreCurrentDisplayNode, String filePath) {
        // Writes one row per key of mapStoreCurrentDisplayNode, whose values are never read,
        // followed by that node's outgoing targets and labels.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Graph exported");
        rowNum = 0;
        // The header repeats To/Value because each row grows by one pair per matching edge.
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("FROM");

        cell = row.createCell(colNum++);
        cell.setCellValue("To");
        cell = row.createCell(colNum++);
        cell.setCellValue("Value");
        cell = row.createCell(colNum++);
        cell.setCellValue("To");
        cell = row.createCell(colNum++);
        cell.setCellValue("Value");
        cell = row.createCell(colNum++);
        cell.setCellValue("...");
        // The edge set is fetched once and scanned again for every node, so the work grows with
        // nodes times edges.
        Collection<Edge> edges = graph.getEdgeSet();
        for (Map.Entry<String, String> entry : mapStoreCurrentDisplayNode.entrySet()) {
            String currentId = entry.getKey();
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(currentId);
            /* Go through all the Edge in the graph*/
            for (Edge edge : edges) {
                // Only getNode0 is compared, so each edge is listed under that end alone: a node
                // "a" with edges a to b labelled "3" and a to c labelled "1" gives the row a, b,
                // 3, c, 1.
                String nodeFromId = edge.getNode0().getId();
                String nodeToId = edge.getNode1().getId();
                // The cast requires the ui.label attribute to be a String or absent; any other
                // type throws ClassCastException.
                String label = (String) edge.getAttribute("ui.label");
                /*If currentId is a edge's source ID*/
                if (currentId.equals(nodeFromId)) {
                    // colNum is not reset between edges, so each match appends two cells to the
                    // right of the last pair.
                    cell = row.createCell(colNum++);
                    cell.setCellValue(nodeToId);
                    cell = row.createCell(colNum++);
                    cell.setCellValue(label);
                }
            }
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /*
    Export trace with time information
    typeExprt = 4: Export all trace with start time and End time
    typeExprt = 5: Ordered the traces by Duration ...
     */
    public static void CreateExcelWithTimeInformation(String filePath, Integer[] arrayPrintXesLog, Integer typeExport, Map<Integer, ZonedDateTime> traceStartTimeMap, Map<Integer, ZonedDateTime> traceEndTimeMap, Map<Integer, Duration> traceDurationMap) {
        // Only typeExport 4 or 5 creates a sheet; for any other value sheet stays null and the
        // first createRow below throws NullPointerException.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = null;
        if (typeExport == 4) {
            sheet = workbook.createSheet("Traces in Date range");
        }
        if (typeExport == 5) {
            sheet = workbook.createSheet("Traces with duration order");
        }
        rowNum = 0;
        // The header is shared by both types, so their data rows use the same nine columns.
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("Trace number");
        cell = row.createCell(colNum++);
        cell.setCellValue("Start time - all");
        cell = row.createCell(colNum++);
        cell.setCellValue("Start time - Year");
        cell = row.createCell(colNum++);
        cell.setCellValue("Start time - Month");
        cell = row.createCell(colNum++);
        cell.setCellValue("Start time - Day");
        cell = row.createCell(colNum++);
        cell.setCellValue("End time");
        cell = row.createCell(colNum++);
        cell.setCellValue("Duration");
        cell = row.createCell(colNum++);
        cell.setCellValue("Duration - Number Of days");
        cell = row.createCell(colNum++);
        cell.setCellValue("Duration - Number Of hours");
        cell = row.createCell(colNum++);
        /*
        Export the selected traces
         */
        if (typeExport == 4) {
            // Rows follow the iteration order of traceStartTimeMap; each key is a trace index into
            // arrayPrintXesLog and must also be present in the end-time and duration maps.
            for (Map.Entry<Integer, ZonedDateTime> entry : traceStartTimeMap.entrySet()) {
                Integer key = entry.getKey();
                if (arrayPrintXesLog[key] != 1) {
                    continue;
                }
                ZonedDateTime startTime = entry.getValue();
                ZonedDateTime endTime = traceEndTimeMap.get(key);
                Duration traceDuration = traceDurationMap.get(key);
                row = sheet.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue(key);
                cell = row.createCell(colNum++);
                // Column 1 holds the full ISO text; the year, month and day cells are numbers
                // taken in the start time's own zone.
                cell.setCellValue(startTime.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getYear());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getMonthValue());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getDayOfMonth());
                cell = row.createCell(colNum++);
                cell.setCellValue(endTime.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(traceDuration.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(traceDuration.toDays());
                cell = row.createCell(colNum++);
                // Subtracting the whole days leaves the remaining hours: a 50-hour trace gives 2
                // days here and 50 - 48 = 2 hours.
                Long hours = traceDuration.toHours() - (traceDuration.toDays() * 24);
                cell.setCellValue(hours);
            }
        }
        /*
        Export ordered traces
         */
        if (typeExport == 5) {

            // No sorting happens here, so rows follow the iteration order of traceDurationMap, and
            // any duration order has to be built into that map before the call.
            for (Map.Entry<Integer, Duration> entry : traceDurationMap.entrySet()) {
                Integer key = entry.getKey();
                if (arrayPrintXesLog[key] != 1) {
                    continue;
                }
                // Start and end are looked up by the same trace key, so all three maps must share
                // their keys.
                Duration traceDuration = entry.getValue();
                ZonedDateTime endTime = traceEndTimeMap.get(key);
                ZonedDateTime startTime = traceStartTimeMap.get(key);
                row = sheet.createRow(rowNum++);
                colNum = 0;
                cell = row.createCell(colNum++);
                cell.setCellValue(key);
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getYear());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getMonthValue());
                cell = row.createCell(colNum++);
                cell.setCellValue(startTime.getDayOfMonth());
                cell = row.createCell(colNum++);
                cell.setCellValue(endTime.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(traceDuration.toString());
                cell = row.createCell(colNum++);
                cell.setCellValue(traceDuration.toDays());
                cell = row.createCell(colNum++);
                // Same remainder as type 4: a Duration of 26 hours gives 1 day and 2 hours.
                Long hours = traceDuration.toHours() - (traceDuration.toDays() * 24);
                cell.setCellValue(hours);
            }
        }
        // Both types reach this write, so the file holds one sheet with the header and the
        // selected rows.
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * One row per map entry: the key's pieces, split by StartForm.keySeparateInside, give the
     * event count, and the value's comma-separated pieces give the trace count.
     */
    public static void ExportCategoryOfTraces(String filePath, Map<String, String> traceCategoryMap) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Category of traces");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("Count");
        cell = row.createCell(colNum++);
        cell.setCellValue("Number of traces");
        cell = row.createCell(colNum++);
        cell.setCellValue("Trace list");
        cell = row.createCell(colNum++);
        cell.setCellValue("Number of events in trace");
        // countRow numbers data rows from 1 and is kept apart from rowNum, which runs one ahead
        // because of the header.
        Integer countRow = 0;
        for (Map.Entry<String, String> entry : traceCategoryMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A key with four pieces gives 4 events and the value "3,7,12" gives 3 traces; an
            // empty value still counts 1, since splitting an empty string returns one empty piece.
            Integer numberOfEvents = key.split(StartForm.keySeparateInside).length;
            Integer numberofTracesHasSameEvents = value.split(",").length;
            countRow++;
            // The value is written unchanged as text, so the trace list stays comma-separated in
            // one cell.
            String traceList = value;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(countRow);
            cell = row.createCell(colNum++);
            cell.setCellValue(numberofTracesHasSameEvents);
            cell = row.createCell(colNum++);
            cell.setCellValue(traceList);
            cell = row.createCell(colNum++);
            cell.setCellValue(numberOfEvents);
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * For each activity key, the inner map of per-performer occurrence counts is turned into
     * shares of that activity's total, and each share is written beside its performer.
     */
    public static void ActivitiesWithPerformerPorportional(String filePath, Map<String, Map<String, Double>> performerProportionalMap) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Activities with performer proportional");
        rowNum = 0;
        // The header repeats Performer/Proportional because rows grow by one pair per performer.
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("Count");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Number occurents of all performer");
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional");
        /*
        Column cho performer
         */
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional");
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer....");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional...");
        cell = row.createCell(colNum++);
        cell.setCellValue("...");
        cell = row.createCell(colNum++);
        cell.setCellValue("...");
        Integer count = 0;
        for (Map.Entry<String, Map<String, Double>> entry : performerProportionalMap.entrySet()) {
            String key = entry.getKey();
            Map<String, Double> performerWithOccurents = entry.getValue();
            row = sheet.createRow(rowNum++);
            colNum = 0;
            count++;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(key);
            /*
            Tính tổng số occurents của tất cả performer
             */
            Double sumOccurents = 0.0;
            for (Map.Entry<String, Double> entry1 : performerWithOccurents.entrySet()) {
                Double value = entry1.getValue();
                sumOccurents += value;
            }
            cell = row.createCell(colNum++);
            cell.setCellValue(sumOccurents);
            /*
            Tính các proportional
             */
            for (Map.Entry<String, Double> entry1 : performerWithOccurents.entrySet()) {
                String performer = entry1.getKey();
                Double occurents = entry1.getValue();
                Double proportional = occurents / sumOccurents;
                performerWithOccurents.put(performer, proportional);
            }
            // The third pass reads back the shares just stored and appends each performer and
            // share pair from column 3 onward.
            for (Map.Entry<String, Double> entry1 : performerWithOccurents.entrySet()) {
                String performer = entry1.getKey();
                Double proportional = entry1.getValue();
                cell = row.createCell(colNum++);
                cell.setCellValue(performer);
                cell = row.createCell(colNum++);
                cell.setCellValue(proportional);
            }
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * Both the key and the value of each layer3 entry are split by StartForm.keySeparateInside and
     * need at least two pieces; the two value pieces are written as text, not numbers.
     */
    public static void ExportNeuralNetwork(String filePath, Map<String, String> layer3) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Layer 3");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("Count");
        cell = row.createCell(colNum++);
        cell.setCellValue("Event 1");
        cell = row.createCell(colNum++);
        cell.setCellValue("Event 2");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional 1");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional 2");
        // count numbers data rows from 1, one per map entry, in the map's iteration order.
        Integer count = 0;
        for (Map.Entry<String, String> entry : layer3.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String event1 = key.split(StartForm.keySeparateInside)[0];
            String event2 = key.split(StartForm.keySeparateInside)[1];
            String proportional1 = value.split(StartForm.keySeparateInside)[0];
            String proportional2 = value.split(StartForm.keySeparateInside)[1];
            count++;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(event1);
            cell = row.createCell(colNum++);
            cell.setCellValue(event2);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional1);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional2);
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }

    /**
     * Builds four sheets from Controller.layer3a, layer3b, layer4 and layer5, which are read
     * directly and must be non-null when this is called; each sheet has a header row and then one
     * numbered row per entry.
     */
    public static void ExportAllLayerInNeuralNetwork(String filePath) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet;
        /* ****************************************************************************************************************
        Export layer 3a
         */
        sheet = workbook.createSheet("Layer 3a");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("#");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity A");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Count Activity A -> Activity B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Count Activity B -> Activity A");
        Integer count = 0;
        // Each key and value splits into two pieces, written as the A and B activities and the two
        // counts in both directions, all as text.
        for (Map.Entry<String, String> entry : Controller.layer3a.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String event1 = key.split(StartForm.keySeparateInside)[0];
            String event2 = key.split(StartForm.keySeparateInside)[1];
            String proportional1 = value.split(StartForm.keySeparateInside)[0];
            String proportional2 = value.split(StartForm.keySeparateInside)[1];
            count++;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(event1);
            cell = row.createCell(colNum++);
            cell.setCellValue(event2);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional1);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional2);
        }

/* ****************************************************************************************************************
        Export layer 3b
         */
        rowNum = 0;
        // rowNum is reset again just after sheet creation so this sheet starts at row 0.
        sheet = workbook.createSheet("Layer 3b");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("#");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity A");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional A->B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional B->A");
        // count restarts so each sheet is numbered from 1.
        count = 0;
        for (Map.Entry<String, String> entry : Controller.layer3b.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String event1 = key.split(StartForm.keySeparateInside)[0];
            String event2 = key.split(StartForm.keySeparateInside)[1];
            String proportional1 = value.split(StartForm.keySeparateInside)[0];
            String proportional2 = value.split(StartForm.keySeparateInside)[1];
            count++;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(event1);
            cell = row.createCell(colNum++);
            cell.setCellValue(event2);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional1);
            cell = row.createCell(colNum++);
            cell.setCellValue(proportional2);
        }
        /* ****************************************************************************************************************
        Export layer 4
         */
        rowNum = 0;
        sheet = workbook.createSheet("Layer 4");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("#");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity A");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional P of B / P of A");
        cell = row.createCell(colNum++);
        count = 0;
        // Layer 4 has one Double per pair, written as a numeric cell instead of two text pieces.
        for (Map.Entry<String, Double> entry : Controller.layer4.entrySet()) {
            String key = entry.getKey();
            Double value = entry.getValue();
            String event1 = key.split(StartForm.keySeparateInside)[0];
            String event2 = key.split(StartForm.keySeparateInside)[1];
            count++;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(event1);
            cell = row.createCell(colNum++);
            cell.setCellValue(event2);
            cell = row.createCell(colNum++);
            cell.setCellValue(value);
        }
        /* ****************************************************************************************************************
        Export layer 5
         */
        rowNum = 0;
        sheet = workbook.createSheet("Layer 5");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("#");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity A");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity B");
        cell = row.createCell(colNum++);
        cell.setCellValue("Proportional P of B / P of A With threshold");
        cell = row.createCell(colNum++);
        count = 0;
        // Same shape as layer 4: a pair key split into two activities and one numeric value.
        for (Map.Entry<String, Double> entry : Controller.layer5.entrySet()) {
            String key = entry.getKey();
            Double value = entry.getValue();
            String event1 = key.split(StartForm.keySeparateInside)[0];
            String event2 = key.split(StartForm.keySeparateInside)[1];
            count++;
            row = sheet.createRow(rowNum++);
            colNum = 0;
            cell = row.createCell(colNum++);
            cell.setCellValue(count);
            cell = row.createCell(colNum++);
            cell.setCellValue(event1);
            cell = row.createCell(colNum++);
            cell.setCellValue(event2);
            cell = row.createCell(colNum++);
            cell.setCellValue(value);
        }
        // All four sheets go into one file, so a failure in any sheet means no file is written.
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }
    /*
    Export sequence activities that are redone
     */
    public static void ExportRedoActivities(String filePath, List<String> listLog, Integer[] arrayPrintXesLog) {
        // Finds adjacent events in each selected trace that share an activity, and writes one row
        // per such pair with the gap between them, both performers and the duration of the whole
        // trace.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Integer rowNum = 0;
        Integer colNum = 0;
        Row row;
        Cell cell;
        XSSFSheet sheet = workbook.createSheet("Redo-Activities");
        rowNum = 0;
        row = sheet.createRow(rowNum++);
        colNum = 0;
        cell = row.createCell(colNum++);
        cell.setCellValue("#Trace");
        cell = row.createCell(colNum++);
        cell.setCellValue("Activity name");
        cell = row.createCell(colNum++);
        cell.setCellValue("Duraction (minutes)");
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer 1");
        cell = row.createCell(colNum++);
        cell.setCellValue("Performer 2");
        cell = row.createCell(colNum++);
        cell.setCellValue("Same Performer");
        cell = row.createCell(colNum++);
        cell.setCellValue("#Total Trace Duration(minutes)");

        /*Get position of activity, performer and timestamp in the Trace*/
        Integer posOfActivity = 0;
        Integer posOfPerformer = 0;
        Integer posOfTimeStamp = 0;
        // Field positions come from StartForm's static event key list and codes rather than
        // parameters, so that setup must be in place before the call.
        posOfActivity = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.activityCode);
        posOfPerformer = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.performerCode);
        posOfTimeStamp = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.timeStampCode);

        // The loop runs over the mask's length, so listLog needs at least as many traces as
        // arrayPrintXesLog has entries.
        Integer arrayLength = arrayPrintXesLog.length;
        for (Integer i = 0; i < arrayLength; i++) {
            if (arrayPrintXesLog[i] != 1) {
                continue;
            }
            Integer traceNumber = i;
            String[] arrayCurrentTrace = listLog.get(i).split(StartForm.keyWordSeparate);
            Integer arrayTraceLength = arrayCurrentTrace.length;
            // The trace start is read from piece 1 and the end from piece length - 2, so a trace
            // needs at least two pieces; ZonedDateTime.parse expects ISO text with an offset or
            // zone and throws DateTimeParseException otherwise, and no handler here catches that,
            // so nothing is written.
            String startTime = arrayCurrentTrace[1].split(StartForm.keySeparateInside)[posOfTimeStamp];
            String endTime = arrayCurrentTrace[arrayTraceLength - 2].split(StartForm.keySeparateInside)[posOfTimeStamp];
            ZonedDateTime startTimeFormated = ZonedDateTime.parse(startTime);
            ZonedDateTime endTimeFormated = ZonedDateTime.parse(endTime);
            // Computed once per trace and repeated on every row that trace produces.
            Duration traceDuration = Duration.between(startTimeFormated, endTimeFormated);
            // j stops at length - 2 so j + 1 stays in range; every adjacent pair is compared, so
            // the activities A, A, A give two rows.
            for (Integer j = 0; j < arrayTraceLength - 1; j++) {
                String[] arrayCurrentEvent = arrayCurrentTrace[j].split(StartForm.keySeparateInside);
                String[] arrayNextEvent = arrayCurrentTrace[j + 1].split(StartForm.keySeparateInside);
                String currentActivity = arrayCurrentEvent[posOfActivity];
                String nextActivity = arrayNextEvent[posOfActivity];
                if (currentActivity.equals(nextActivity)) {
                    String performer1 = arrayCurrentEvent[posOfPerformer];
                    String performer2 = arrayNextEvent[posOfPerformer];
                    String time1 = arrayCurrentEvent[posOfTimeStamp];
                    String time2 = arrayNextEvent[posOfTimeStamp];
                    ZonedDateTime time1Formated = ZonedDateTime.parse(time1);
                    ZonedDateTime time2Formated = ZonedDateTime.parse(time2);
                    // toMinutes truncates, so events at 10:00:00 and 10:30:45 give 30, and a later
                    // event placed before an earlier one gives a negative value.
                    Duration eventDuration=Duration.between(time1Formated, time2Formated);
                    row = sheet.createRow(rowNum++);
                    colNum = 0;
                    cell = row.createCell(colNum++);
                    cell.setCellValue(traceNumber);
                    cell = row.createCell(colNum++);
                    cell.setCellValue(currentActivity);
                    cell = row.createCell(colNum++);
                    cell.setCellValue(eventDuration.toMinutes());
                    cell = row.createCell(colNum++);
                    cell.setCellValue(performer1);
                    cell = row.createCell(colNum++);
                    cell.setCellValue(performer2);
                    cell = row.createCell(colNum++);
                    // Written as the text "TRUE" or "FALSE", not as a boolean cell.
                    if (performer1.equals(performer2)) {
                        cell.setCellValue("TRUE");
                    } else {
                        cell.setCellValue("FALSE");
                    }
                    cell = row.createCell(colNum++);
                    cell.setCellValue(traceDuration.toMinutes());
                }
            }
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath + ".xlsx")) {
            workbook.write(outputStream);
            workbook.close();
        } catch (FileNotFoundException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        } catch (IOException e) {
            MessageHelper.Warning(e.toString(), "Error");
            return;
        }
        MessageHelper.Notice("File " + filePath + ".xlsx was created successful", "Notice");
    }
}
