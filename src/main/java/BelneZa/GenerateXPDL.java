/*
 * Builds an XPDL document as a DOM tree from a GraphStream graph and writes it out as indented
 * XML. GenerateHeader must run first. It stores the graph and its node coordinate map in static
 * fields, creates the package, header, page, pool and lane elements, and returns the
 * WorkflowProcesses element for callers to fill. AddActivity and AddTransition then add one
 * element per node and per edge, taking shapes, gateway restrictions and positions from that
 * shared state. CreateChild and the graphics helpers build the nested elements, and printDocument
 * serializes the finished Document to a stream.
 */
package BelneZa;

import ZalreZa.GraphCoordinate;
import ZalreZa.ICNBuilderV1;

import Helper.TimeHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class GenerateXPDL {

	/**
	 * Holds the graph from the last GenerateHeader call. AddGateDetail reads it to find a gate's
	 * leaving edges, so every caller of this class shares it.
	 */
	static Graph g = null;
	/**
	 * Maps each node id to an "x;y" string. GenerateHeader replaces it with the result of
	 * GraphCoordinate, and GetCoordinate reads it when placing each activity.
	 */
	public static Map<String, String> _coordinateMap = new HashMap<String, String>();

	/**
	 * Must be called before AddActivity, because it fills g and _coordinateMap. The namespace and
	 * schema attributes are written only when _version is exactly "2.1". Returns the
	 * WorkflowProcesses element, which is still empty at this point.
	 */
	public static Element GenerateHeader(Document doc, Graph graph, String _version)
			throws ParserConfigurationException, SAXException, IOException {
		g = graph;
		_coordinateMap = GraphCoordinate.SetNodeCoordinate(graph);

		Element rootElement = doc.createElement("xpdl:Package");
		if (_version.equals("2.1")) {
			rootElement.setAttribute("xmlns:xpdl", "http://www.wfmc.org/2008/XPDL2.1");
			rootElement.setAttribute("xmlns", "http://www.wfmc.org/2008/XPDL2.1");
			rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			rootElement.setAttribute("Id", "pkg1");
			rootElement.setAttribute("xsi:schemaLocation", "http://www.wfmc.org/2008/XPDL2.1");
		}
		rootElement.setAttribute("Id", "GraphToXPDL1");
		rootElement.setAttribute("Name", "GraphToXPDL1");
		doc.appendChild(rootElement);

		Element packageHeaderElement = doc.createElement("xpdl:PackageHeader");
		rootElement.appendChild(packageHeaderElement);

		Element xpdlVersionElement = doc.createElement("xpdl:XPDLVersion");
		xpdlVersionElement.appendChild(doc.createTextNode(_version));
		packageHeaderElement.appendChild(xpdlVersionElement);

		Element venderElement = doc.createElement("xpdl:Vendor");
		venderElement.appendChild(doc.createTextNode("Sample Lab - XPDL"));
		packageHeaderElement.appendChild(venderElement);

		Element createdElement = doc.createElement("xpdl:Created");
		createdElement.appendChild(doc.createTextNode(TimeHelper.GetCurrentDateTime()));
		packageHeaderElement.appendChild(createdElement);

		///// pages
		Element pagesElement = doc.createElement("xpdl:Pages");
		rootElement.appendChild(pagesElement);

		Element pageElement = doc.createElement("xpdl:Page");
		pageElement.setAttribute("Id", "1");
		pageElement.setAttribute("Name", "Page1");
		pagesElement.appendChild(pageElement);

		///// pools
		Element poolsElement = doc.createElement("xpdl:Pools");
		rootElement.appendChild(poolsElement);

		Element poolElement = doc.createElement("xpdl:Pool");
		poolElement.setAttribute("Id", "pool1");
		poolElement.setAttribute("Name", "pool1");
		poolElement.setAttribute("BoundaryVisible", "true");
		poolElement.setAttribute("BoundaryVisible", "true");
		poolElement.setAttribute("Orientation", "HORIZONTAL");
		poolElement.setAttribute("Process", "pool1");

		Element lanesElement = doc.createElement("xpdl:Lanes");

		// add lane, only one lane for now
		Element laneElement = doc.createElement("xpdl:Lane");
		laneElement.setAttribute("Id", "lane1");
		laneElement.setAttribute("Name", "Lane1");
		// The lane and the pool get the same fixed graphics: height 300, width 100, x 26.0 and y
		// 1.0. A null lane id leaves out the LaneId attribute.
		AddNodeGraphicInfo(doc, laneElement, null, "#112233", "#221133", "300", "100", "swimlane", "26.0", "1.0");
		lanesElement.appendChild(laneElement);
		AddNodeGraphicInfo(doc, poolElement, null, "#112233", "#221133", "300", "100", "swimlane", "26.0", "1.0");

		poolElement.appendChild(lanesElement);
		poolsElement.appendChild(poolElement);

		// workflowprocesses
		Element workflowprocessesElement = doc.createElement("xpdl:WorkflowProcesses");
		rootElement.appendChild(workflowprocessesElement);

		return workflowprocessesElement;

	}

	/**
	 * Looks up the id exactly as given, so callers must pass the raw node id. An id missing from
	 * the map makes get return null, and split then throws NullPointerException. A value of
	 * "40;120" yields {"40", "120"}, x first.
	 */
	private static String[] GetCoordinate(String activityId) {
		// activityId is the id of the node
		// coordinate is stored as "x;y"
		return _coordinateMap.get(activityId).split(";");
	}

	/**
	 * Wraps one NodeGraphicsInfo, holding the given attributes and a Coordinates child, in a new
	 * NodeGraphicsInfos element appended to fatherElement. Calling it twice on one element gives
	 * two wrappers.
	 */
	public static void AddNodeGraphicInfo(Document _doc, Element fatherElement, String _laneId, String _borderCorlor,
			String _fillColor, String _height, String _width, String _shape, String _xCoordinate, String _yCoordinate) {
		// create XML
//			<xpdl:NodeGraphicsInfos>
//							<xpdl:NodeGraphicsInfo BorderColor="#112233" FillColor="#ffcc00" LaneId="lane1" Height="32" Width="32" Shape="circle">
//								<xpdl:Coordinates XCoordinate="246" YCoordinate="64"/>
//							</xpdl:NodeGraphicsInfo>
//			</xpdl:NodeGraphicsInfos>

		Element nodeGraphicInfosElement = _doc.createElement("xpdl:NodeGraphicsInfos");

		Element nodeGraphicInfoElement = _doc.createElement("xpdl:NodeGraphicsInfo");

		nodeGraphicInfoElement.setAttribute("BorderColor", _borderCorlor);
		nodeGraphicInfoElement.setAttribute("FillColor", _fillColor);
		// Activities pass "lane1" here, while the lane and pool themselves pass null and get no
		// LaneId.
		if (_laneId != null) {
			nodeGraphicInfoElement.setAttribute("LaneId", _laneId);
		}

		nodeGraphicInfoElement.setAttribute("Height", _height);
		nodeGraphicInfoElement.setAttribute("Width", _width);
		nodeGraphicInfoElement.setAttribute("Shape", _shape);

		// Coordinate
		AddNodePosition(_doc, nodeGraphicInfoElement, _xCoordinate, _yCoordinate);
		nodeGraphicInfosElement.appendChild(nodeGraphicInfoElement);

		fatherElement.appendChild(nodeGraphicInfosElement);
	}

	public static void AddTransactionGraphicInfo(Document _doc, Element fatherElement, String _style) {
//			<xpdl:ConnectorGraphicsInfos>
//										<xpdl:ConnectorGraphicsInfo Style="defaultEdge"/>
//							</xpdl:ConnectorGraphicsInfos>

		Element connectorGraphicInfosElement = _doc.createElement("xpdl:ConnectorGraphicsInfos");

		Element connectorGraphicInfoElement = _doc.createElement("xpdl:ConnectorGraphicsInfo");
		connectorGraphicInfoElement.setAttribute("Style", _style);
		connectorGraphicInfosElement.appendChild(connectorGraphicInfoElement);

		fatherElement.appendChild(connectorGraphicInfosElement);
	}

	public static void AddNodePosition(Document _doc, Element fatherElement, String _xCoordinate, String _yCoordinate) {
//				      <xpdl:Coordinates XCoordinate="46" YCoordinate="64">
//											      </xpdl:Coordinates>
		Element nodeCoordinatesElement = _doc.createElement("xpdl:Coordinates");
		nodeCoordinatesElement.setAttribute("XCoordinate", _xCoordinate);
		nodeCoordinatesElement.setAttribute("YCoordinate", _yCoordinate);

		fatherElement.appendChild(nodeCoordinatesElement);
	}

	/**
	 * The Id attribute uses the id after RemoveSpecialCharacter. The coordinate lookup and gate detail
	 * use the raw _activityId. For gate nodes the checks below replace _name, and when several
	 * match, the last one wins.
	 */
	public static void AddActivity(Document _doc, Element _fatherActivities, String _activityId, String _name) {

		// <xpdl:Activity
		// .................Id="9"
		// .................Name="8">
		// Id = _activityId, Name = _name, or the gate name for gate nodes
		// <xpdl:Activities />
		// </xpdl:Activity>

		// build shape follow the id and type of nodes
		String shapeType = "taskNo";
		// gateType and routeType stay empty unless the node is a gate. shapeType falls back to
		// "taskNo" for plain tasks.
		String gateType = "";
		String routeType = "";

		Map<String, String> tempKeyValue = new HashMap<String, String>();
		String tempId = ICNBuilderV1.RemoveSpecialCharacter(_activityId);
		tempKeyValue.put("Id", tempId);

		if (ICNBuilderV1.CheckNodeIsOrOpenGate(_activityId)) {
			_name = "OrOpen";
		}
		if (ICNBuilderV1.CheckNodeIsOrCloseGate(_activityId)) {
			_name = "OrClose";
		}
		if (ICNBuilderV1.CheckNodeIsAndOpenGate(_activityId)) {
			_name = "AndOpen";
		}
		if (ICNBuilderV1.CheckNodeIsANDCloseGate(_activityId)) {
			_name = "AndClose";
		}
		if (ICNBuilderV1.CheckNodeIsLoopOpenGate(_activityId)) {
			_name = "LoopOpen";
		}
		if (ICNBuilderV1.CheckNodeIsLoopCloseGate(_activityId)) {
			_name = "LoopClose";
		}

		tempKeyValue.put("Name", _name);
		Element activityElement = CreateChild(_doc, _fatherActivities, "xpdl:Activity", tempKeyValue);

		// gate handle
		if (ICNBuilderV1.CheckNodeIsGate(tempId)) {
			// gate: and, or, loop || split, join
			// check gate is split or join
			// check gate is "and" or "or" or "loop"
			if (ICNBuilderV1.CheckNodeIsOrGate(tempId)) {
				// For example, an OR node that is also an open gate ends with routeType Exclusive,
				// shapeType dataBasedExclusiveGateway and gateType join. If more than one kind
				// check matches, the later assignment wins.
				routeType = "Exclusive";
				shapeType = "dataBasedExclusiveGateway";
			}
			if (ICNBuilderV1.CheckNodeIsAndGate(tempId)) {
				routeType = "Parallel";
				shapeType = "parallelGateway";
			}
			if (ICNBuilderV1.CheckNodeIsLoopGate(tempId)) {
				routeType = "Inclusive";
				shapeType = "inclusiveGateway";
			}

			// Open gates get "join" and close gates get "split". A gate that matches neither
			// leaves gateType empty, so AddGateDetail writes a TransitionRestriction with no
			// children.
			if (ICNBuilderV1.CheckNodeIsOpenGate(tempId)) {
				gateType = "join";
			}
			if (ICNBuilderV1.CheckNodeIsCloseGate(tempId)) {
				gateType = "split";
			}

			AddGateDetail(_doc, _activityId, activityElement, routeType, gateType, shapeType);
		}

		// These checks run after gate handling and compare in upper case, so ids such as "start"
		// or "End" get the event shapes. The gate detail already written keeps the earlier
		// shapeType.
		if (_activityId.toUpperCase().equals("START")) {
			shapeType = "startEvent";
		}
		if (_activityId.toUpperCase().equals("END")) {
			shapeType = "endEvent";
		}
		// The raw id must be in _coordinateMap. Node height and width come from Variables, which
		// ReadXPDLSetting fills from the settings file.
		String[] tempCoordinateStrings = GetCoordinate(_activityId);
		AddNodeGraphicInfo(_doc, activityElement, "lane1", "#112233", "#221133", Variables.nodeHeight.toString(),
				Variables.nodeWidth.toString(), shapeType, tempCoordinateStrings[0], tempCoordinateStrings[1]);
		// CreateChild already made the element a child of this parent, so this DOM append moves it
		// to the end instead of copying it.
		_fatherActivities.appendChild(activityElement);
	}

	/**
	 * The restriction written depends only on _gateType. "split" writes a Join with Type Exclusive
	 * plus a Split with only ExclusiveType. "join" writes a plain Join plus an Inclusive Split
	 * that lists one TransitionRef per leaving edge.
	 */
	public static void AddGateDetail(Document _doc, String _activityId, Element _activityElement, String _routeType,
			String _gateType, String _shapeType) {
//			<xpdl:TransitionRestrictions>
//				<xpdl:TransitionRestriction>
//					<xpdl:Join/>
//					<xpdl:Split/>
//				</xpdl:TransitionRestriction>
//			</xpdl:TransitionRestrictions>
		Map<String, String> tempKeyValue = new HashMap<String, String>();
		tempKeyValue.put("ExclusiveType", "Data");
		tempKeyValue.put("GatewayType", _routeType);
		// <xpdl:TransitionRestrictions>
		Element transitionRestrictions = CreateChild(_doc, _activityElement, "xpdl:TransitionRestrictions", null);

		// <xpdl:TransitionRestriction>
		Element transitionRestriction = CreateChild(_doc, transitionRestrictions, "xpdl:TransitionRestriction", null);
		switch (_gateType) {
		case "split":
			// <xpdl:Join/>
			tempKeyValue = new HashMap<String, String>();
			tempKeyValue.put("ExclusiveType", "Data");
			tempKeyValue.put("Type", "Exclusive");
			CreateChild(_doc, transitionRestriction, "xpdl:Join", tempKeyValue);

			// <xpdl:Split/>
			tempKeyValue = new HashMap<String, String>();
			tempKeyValue.put("ExclusiveType", "Data");
			CreateChild(_doc, transitionRestriction, "xpdl:Split", tempKeyValue);

			break;
		case "join":
			// <xpdl:Join/>
			tempKeyValue = new HashMap<String, String>();
			tempKeyValue.put("ExclusiveType", "Data");
			CreateChild(_doc, transitionRestriction, "xpdl:Join", tempKeyValue);

			// <xpdl:Split/>
//				<xpdl:Split Type="Inclusive" ExclusiveType="Data">
//				<xpdl:TransitionRefs>
//				<xpdl:TransitionRef Id="54"/>
//								<xpdl:TransitionRef Id="59"/>
//									</xpdl:TransitionRefs>
//									</xpdl:Split>
			tempKeyValue = new HashMap<String, String>();
			tempKeyValue.put("ExclusiveType", "Data");
			tempKeyValue.put("Type", "Inclusive");
			Element splitElement = CreateChild(_doc, transitionRestriction, "xpdl:Split", tempKeyValue);

			// <xpdl:TransitionRefs>
			Element transitionRefsElement = CreateChild(_doc, splitElement, "xpdl:TransitionRefs", null);

			// <xpdl:TransitionRef Id="59"/>
			Node node = g.getNode(_activityId);
			// Looks up the raw activity id in the graph stored by GenerateHeader. An id not in
			// that graph gives null, and the iterator call throws NullPointerException.
			Iterator<Edge> itor = node.getLeavingEdgeIterator();

			while (itor.hasNext()) {
				Edge nextEdge = itor.next();
				String node0Id = ICNBuilderV1.RemoveSpecialCharacter(nextEdge.getNode0().getId());
				String node1Id = ICNBuilderV1.RemoveSpecialCharacter(nextEdge.getNode1().getId());
				// The ref id is the cleaned id of node0 followed by the cleaned id of node1.
				// AddTransition builds each Transition Id the same way, so the refs match the
				// transitions written there.
				String transId = node0Id + node1Id;
				tempKeyValue = new HashMap<String, String>();
				tempKeyValue.put("Id", transId);
				CreateChild(_doc, transitionRefsElement, "xpdl:TransitionRef", tempKeyValue);
			}

			break;

		}
	}

	/**
	 * Creates _childTag, copies every map entry into an attribute, appends the element to
	 * _fatherElement and returns it so callers can nest further. A null map gives an element with
	 * no attributes.
	 */
	public static Element CreateChild(Document _doc, Element _fatherElement, String _childTag,
			Map<String, String> _childPropertiesMap) {
		Element childElement = _doc.createElement(_childTag);
		if (_childPropertiesMap != null) {
			for (Map.Entry<String, String> entry : _childPropertiesMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				childElement.setAttribute(key, value);
			}
		}
		_fatherElement.appendChild(childElement);
		return childElement;

	}

	public static void AddTransition(Document _doc, Element _fatherTransitions, String _id, String _from, String _to) {
		// <xpdl:Transition Id="12" From="11" To="13" />
		// <xpdl:Transitions />

		Element transitionElement = _doc.createElement("xpdl:Transition");
		_id = ICNBuilderV1.RemoveSpecialCharacter(_id);
		_from = ICNBuilderV1.RemoveSpecialCharacter(_from);
		_to = ICNBuilderV1.RemoveSpecialCharacter(_to);
		transitionElement.setAttribute("To", _to);
		transitionElement.setAttribute("From", _from);
		// The Id is the cleaned From followed by the cleaned To. For example, if cleaning leaves
		// "A" and "B", the Id is "AB".
		transitionElement.setAttribute("Id", _from + _to);
		AddTransactionGraphicInfo(_doc, transitionElement, "defaultEdge");
		_fatherTransitions.appendChild(transitionElement);

	}

	public static void printDocument(Document doc, OutputStream out) throws IOException, TransformerException {
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// The JDK's built-in transformer reads this key to set the indent width to 4 spaces, which
		// OutputKeys.INDENT alone does not set.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

		// The writer uses UTF-8, the same as the ENCODING output property, so the bytes match the
		// declaration in the output.
		transformer.transform(new DOMSource(doc), new StreamResult(new OutputStreamWriter(out, "UTF-8")));
	}

}
