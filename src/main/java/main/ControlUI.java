/*
 * Builds the main analysis window for one GraphStream graph: a graph view on the left, a column of
 * seven control panels down the right edge and, when the start form enables it, a detail panel
 * under the graph. The constructor sizes everything from the target screen in init, builds and
 * places the panels in startUI, and then loadGraph attaches a viewer and listeners to the given
 * graph. Every button press arrives at actionPerformed, which reads colours from label foregrounds
 * and ids from text fields and hands the current graph to helper classes for colouring, ICN
 * building, export and filtering. Static fields hold the event-log data, node occurrence counts
 * and detail components that all windows share, while the graph, viewer and controls belong to one
 * window. Filtering and moving to another screen open new ControlUI windows instead of changing
 * this one.
 */
package main;

import ClassHelper.MessageHelper;

import GraphML.Controller;

import ZalreZa.GraphAlgorithm;
import ZalreZa.HighlightTrace;
import ZalreZa.ICNBuilderV1;
import ZalreZa.ICNBuilderV2;
import ZalreZa.ICNChecker;
import ZalreZa.ICNLoopProcess;
import ZalreZa.SetGraphAttribute;

import FenreRix.AffiliationNetwork;
import FenreRix.SetupGraphvizProperties;

import Helper.DiaglogHelper;
import Helper.ExcelHelper;
import Helper.FileReadWrite;
import Helper.MathHelper;
import Helper.Statistics;
import Helper.ToolsHelper;
import Helper.WTNBuilder;
import Helper.XESHelper;

import MainProgram.StartForm;

import BelneZa.SetupXPDLProperties;
import BelneZa.Variables;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.parsers.ParserConfigurationException;

import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.SingleGraph;
import org.graphstream.ui.swingViewer.View;
import org.graphstream.ui.swingViewer.Viewer;
import org.graphstream.ui.swingViewer.ViewerPipe;
import org.xml.sax.SAXException;

/**
 * The window the user sees is the separate jfrm field, which holds every panel and the graph view;
 * this object serves as the action listener for all buttons and as the wheel, motion and key
 * listener for the graph view, so each handler tells events apart by comparing the source or the
 * key.
 */
public final class ControlUI extends JFrame implements ActionListener, MouseWheelListener, MouseMotionListener, KeyListener
{

    
    
    /**
     * Static adjacency map from a vertex id to an inner map of neighbour ids with an integer each;
     * every window reads the same instance, and the ICN Statistics function counts individual
     * activities from it.
     */
    public static Map<String, HashMap<String, Integer>> Adjacency_List = new HashMap<>();
    /**
     * Static occurrence count per vertex id shared by all windows; it goes to the loop processing,
     * ICN build and check, GraphML export and the node-label toggle.
     */
    public static Map<String, Integer> listOfVertexWithOccurents = new HashMap<String, Integer>();
    
     /**
      * Static list of log lines that the trace playback, the WTN builders and the affiliation
      * functions all read from.
      */
     public static List<String> xesLogListStrings = new LinkedList<String>();
     /**
      * Static flag array indexed by trace number; an entry equal to 1 makes that index appear in
      * the trace-number combo, and the same array is passed to the WTN and affiliation builders.
      */
     public static Integer[] arrayPrintXesLog;
     /**
      * Static flag passed as it stands to ShowNodeOccurent when node labels switch to occurrence
      * counts.
      */
     public static boolean flagUnfold = false;

    /**
     * Per-window graph logic created fresh in init; loadGraph asks it for the viewer and its
     * graph, so it must exist before any graph is loaded.
     */
    private MainLogic MLogic;

    /**
     * Set only by openGraph.
     */
    private File graph_file = null;
    private File anim_file = null;

    /**
     * Rectangle for the graph view filled by init: origin at the top-left corner, width equal to
     * the screen width minus the control column, height equal to the screen height minus the
     * detail area.
     */
    private GraphUIProperty gUIProp;
    
    /*Variables*/
    private Integer frm_width ; 
    /**
     * Screen size in pixels from init; it sizes jfrm and puts the left edge of the control column
     * at frm_width - ctrl_width.
     */
    private Integer frm_height;
    private Integer ctrl_width ; 
    /**
     * The control column spans the full screen height; its width is a fraction of the screen width
     * chosen in init.
     */
    private Integer ctrl_height ;
    
    private JFileChooser fc;
    private JFrame jfrm;
    private JLabel lbl_header;
    private JLabel lbl_graphPath;
    private JPanel ctrl_panel;
    private JPanel advance_panel;
    
    /**
     * Relative to the working directory: handlers append it to the absolute path of Paths.get(""),
     * so with a working directory of /work the node id is read from /work/ini/nodeid.txt.
     */
    private String fileGetNodeIdPath = "/ini/nodeid.txt";    
    /**
     * Public and static so one location serves every window; Apply in the running-trace panel
     * writes the colours, edge width, delay and chosen trace text to this file under the working
     * directory.
     */
    public static String fileViewTraceProcessPath = "/ini/view-trace-process.txt";
    
    
    /**
     * One flag for every window because it is static: init clears it, and the first click on a
     * trace-number combo fills that combo from arrayPrintXesLog and sets it.
     */
    private static boolean flagInitComboTraceNumber=false;
    /*---*/
    
    /*UI*/
    //START_Pannel_Replace_Node_ID
    JPanel jPanelDefineOfPersonID = new JPanel();
    JLabel lblLength = new JLabel();    
    JTextField txtIDLength = new JTextField();
    
    JLabel lblDoesntContain = new JLabel();
    JTextField txtNotContain = new JTextField();    
    JComboBox<Object> cmbCompareLength = new JComboBox<>();
    JLabel lblNotice = new JLabel();    
    JButton btnHightLightPersonID = new JButton();
    JCheckBox cbShowNodeLabel = new JCheckBox();
    //END_Pannel_Replace_Node_ID
    
    
    //START_Panel_Choose_Color   
    JPanel panelChooseColor = new JPanel();     
    JButton btnChooseColor = new JButton();
    JLabel lblColorOfNode = new JLabel();
    JLabel lblColorOfArc = new JLabel();            
    //END_Panel_Choose_Color
   
    //START_Pannel_Realtionship       
    JPanel panelChangeArcColor = new JPanel();        
    
    JButton btnGetCurrentNode = new JButton();        
    JTextField txtNodeId = new JTextField();
    JLabel lblRelationship = new JLabel();    
    JComboBox<Object> cmbNodeRelationShip = new JComboBox<>();
    JButton btnChangeArcColor = new JButton();
    JCheckBox cbShowArcLabel = new JCheckBox();
    
    
    JButton btnChangeBackgroundColor = new JButton();
    
    
    //END_Pannel_Realtionship
    
    
    //START_Panel_Show_Betweenness
    JPanel panelBetweenness = new JPanel();    
    JLabel lblNumberofArc = new JLabel();
    
    JComboBox<Object> cmbCompareNumberOfArc = new JComboBox<>();
    
    JLabel lblColorOfFather = new JLabel();
    JLabel lblColorOfSon = new JLabel();
    JLabel lblCorlorOfArcBetweenFatherAndSon = new JLabel();
    
    
    JButton btnDeleteTheOther = new JButton();
    JButton btnShowBetweenness = new JButton();
    JButton btnExportExcel = new JButton();
    
    
    
    JLabel lblColorOfFatherMouseClicked = new JLabel();
    JLabel lblColorOfSonMouseClicked = new JLabel();
    
    /**
     * Filled by SetComboNumberOfArc with every integer from 0 up to the highest betweenness of the
     * current graph.
     */
    JComboBox<Object> cmbNumberOfArc = new JComboBox<>();
    //END_Panal_Show_Betweenness
    
    
    //START_Panel_Setting_Realationship   
    JPanel panNelRelationShip = new JPanel();
    
    JButton btnChangeColorForAll = new JButton();
    
    JButton btnHightlightTrace = new JButton();       
    JButton btnSetting = new JButton();
    JComboBox<Object> cmbSetting = new JComboBox<>();
    
    //END_Panel_Setting_Realationship
    
    
    //START_Panel_Filter_Graph    
    JPanel jPanelFindPath = new JPanel();        
    JTextField txtFromNode = new JTextField();
    JLabel lblFromNode = new JLabel();
    JLabel lblToNode = new JLabel();
    JTextField txtToNode = new JTextField();
    JButton btnFilterAPartOfGraph = new JButton();
    JLabel lblColorOfEdgeTrack = new JLabel();
                
    JComboBox<Object> cmbEdgeTrackWeight = new JComboBox<>();
    
    JLabel lblNoteToKeep = new JLabel();
    JLabel lblNoteToKeepComment = new JLabel();    
    /**
     * Comma-separated node ids that Filter keeps in addition to the nodes on the found paths;
     * InsertVertexToKeep appends to it.
     */
    JTextField txtNodeToKeep = new JTextField();
    JButton btnDeleteArc = new JButton();
    JButton btnDeleteFakeArc = new JButton();
    JButton btnBuildICN = new JButton();
    JButton btnHighlightWrongICNNode = new JButton();
    JButton btnFixICNProblem = new JButton();
    JButton btnDoFunc = new JButton();
    JLabel lblColorOfAndGate = new JLabel();
    JLabel lblColorOfOrGate = new JLabel();
    JLabel lblColorOfLoopGate = new JLabel();
    JComboBox<Object> cBFunctionName = new JComboBox<>();
    //END_Panel_Filter_Graph
    
    
    //START_Panel_RunningProcess    
    JPanel panelShowRunningProcess = new JPanel();    
    JLabel lblTraceNumber = new JLabel();    
    JLabel lblTimeDelay = new JLabel();       
    JLabel lblColorOfNodeTrack = new JLabel(); 
   
    JComboBox<Object> cmbTraceNumber = new JComboBox<>();
    JButton btnApplySettingRunningProcess = new JButton();        
    
    JButton btnGrapvizProperties = new JButton();
    //END_Panel_RunningProcess
    
    JPanel detailPanel = new JPanel();
    JLabel lblDetail = new JLabel();
    /**
     * Static, like the image list, image panel and link label below, so every window shares these
     * same detail components.
     */
    public static JTextArea txtDetailArea = new JTextArea();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton btnShowNext = new JButton();
    JButton btnShowPrev = new JButton();
    JComboBox<Object> jComboBox1 = new JComboBox<>();
    public static JList<String> jImageListToViewDetail = new JList<String>(); 
    public static JScrollPane jScrollPane2 = new JScrollPane();
    public static JPanel panelDisplayImages = new JPanel();
    public static JLabel lblYoutubeLink = new JLabel();
    

    /**
     * Per window: the first Show press passes true to ChangeEdgeColorForBetweenness, then this
     * turns false for every later press in the same window.
     */
    private boolean firstTimeComputeBetweenness = true;    
    
    /**
     * Static link opened by the Youtube label; while it is empty a click on the label does
     * nothing.
     */
    public static String youtubeURL ="";

    public static ScrollPane scrollImagePane = new ScrollPane();
    
    
   /*---*/
    private View vw = null;

    private double btn_chooseGraph_h = 0.1;

    private Graph graph;
    private Graph originalGraph;
    private boolean flagInitial = false;
    
   
    /**
     * Static detail-area geometry computed by init: height, top y and width of the strip under the
     * graph view.
     */
    public static Integer detailFrameHeightInteger = 0;
    public static Integer detailFrameWidthInteger = 0;
    public static Integer detailFrameYposition = 0;
    /**
     * Share of the screen height given to the detail area when the start form enables it; 0.5
     * takes half the screen.
     */
    private static double detailFrameHeightPercentage = 0.5;
  
    /*----*/

    /**
     * ControlUI Construction.
     */
    public ControlUI(Graph g, GraphicsDevice myDevice)
    {
       
       // Set before startUI and loadGraph so the views created there use the J2D renderer; it is a
       // JVM-wide system property, so it applies to every window, not just this one.
       System.setProperty("org.graphstream.ui.renderer",
          "org.graphstream.ui.j2dviewer.J2DGraphRenderer");
       
       // startUI must run first: it calls init, which creates MLogic and gUIProp, and builds jfrm;
       // loadGraph needs all three.
       startUI(myDevice);
       loadGraph(g);        
    }
    
    
    /**
     * Sizes the window from the target device, or from the default toolkit screen when myDevice is
     * null as with the Filter window, then splits that area into the graph view, the right-hand
     * control column and an optional detail strip.
     */
    private void init(GraphicsDevice myDevice)
    {
       
       if(myDevice != null)
       {
          frm_height = myDevice.getDisplayMode().getHeight();
          frm_width =  myDevice.getDisplayMode().getWidth();
       }

       else
       {
          Dimension screen_dim 
             = Toolkit.getDefaultToolkit().getScreenSize();
          
          frm_width = screen_dim.width;
          frm_height = screen_dim.height;
       }
       
       
       
       // Wide screens give 20 percent of the width to the controls and narrower ones 24: a
       // 1920-pixel screen gets 384 pixels and a 1366-pixel screen gets (int) 327.84 = 327.
       if(frm_width > 1500)
       {
           ctrl_width = (int)(0.20 * frm_width);
       }              
       else
       {
           ctrl_width = (int)( 0.24 * frm_width );
       }
       
       /*check if the detail frame is shown in the form*/
       if (StartForm.cbUseDetailFrame.isSelected())
       {     
          // For a 1920 by 1080 screen with a 384-pixel control column, the detail height is 1080 *
          // 0.5 = 540.0 converted by MathHelper.DoubleToInteger, its top sits that far above the
          // screen bottom, and its width is 1920 - 384 - 10 = 1526.
          detailFrameHeightInteger  = MathHelper.DoubleToInteger(frm_height * (detailFrameHeightPercentage));                        
          detailFrameYposition = frm_height - detailFrameHeightInteger;
          detailFrameWidthInteger = frm_width -ctrl_width -10;
       }       
       else
       {
          // Without the detail frame only a 1 percent strip is taken off the graph height;
          // detailFrameYposition and detailFrameWidthInteger keep their old values because no
          // detail panel is added in that case.
          detailFrameHeightInteger  = MathHelper.DoubleToInteger (frm_height * 0.01);          
       }
       
      
  
       ctrl_height = frm_height;
       // With the 1920 by 1080 example and the detail frame on, the graph view is 1536 wide, 1080
       // minus the detail height tall, and sits at 0, 0.
       gUIProp = new GraphUIProperty();
       gUIProp.height = frm_height - detailFrameHeightInteger;
       gUIProp.width = frm_width - ctrl_width;
       gUIProp.posx = 0;
       gUIProp.posy = 0;
       
       //--- graph
       MLogic = new MainLogic();
       // Cleared for each new window so its trace-number combo fills on the first click, even if
       // an earlier window already set the shared flag.
       flagInitComboTraceNumber = false;
    }

    /**
     * Builds jfrm, routes every button to actionPerformed, fills and lays out the seven control
     * panels, places them with absolute bounds down the right edge, adds the detail panel when
     * enabled and shows the frame. Many listeners wired here read the graph field only when they
     * fire, so they act on whatever graph loadGraph installed last.
     */
    private void startUI(GraphicsDevice myDevice)
    {        
        init(myDevice);        
                
        if(myDevice != null)
        {
            // The device-bound frame is shown at once and again at the end after all panels are
            // added; the default-screen frame first becomes visible at the end.
            jfrm = new JFrame(myDevice.getDefaultConfiguration());
            jfrm.setSize(frm_width, frm_height);
            jfrm.setVisible(true);	
        }
        else
        {
            jfrm = new JFrame();
            jfrm.setSize(frm_width, frm_height);

        }
        
        
        // With a null layout, every panel and the graph view are placed only by the setBounds,
        // setSize and setLocation calls in this class.
        jfrm.getContentPane().setLayout(null);
        
        /*
        * Panel_Choose_Color
        */
       //start_Panel_Choose_Color
       
       btnChooseColor.addActionListener(this);
       // actionPerformed matches sources with ==, so a button registered here only does something
       // if a branch there compares against this same field.
       btnChangeArcColor.addActionListener(this);
       btnGetCurrentNode.addActionListener(this);
       btnHightLightPersonID.addActionListener(this);
       btnDeleteTheOther.addActionListener(this);
       btnDeleteArc.addActionListener(this);
       btnDeleteFakeArc.addActionListener(this);
       btnBuildICN.addActionListener(this);
       btnHighlightWrongICNNode.addActionListener(this);
       btnFixICNProblem.addActionListener(this);
       btnChangeBackgroundColor.addActionListener(this);
       btnShowBetweenness.addActionListener(this);
       btnChangeColorForAll.addActionListener(this);
       btnExportExcel.addActionListener(this);
       btnHightlightTrace.addActionListener(this);
       btnShowNext.addActionListener(this);
       btnShowPrev.addActionListener(this);
       
      
       // Runs on every window build, including windows opened by Filter and by moving to another
       // screen.
       ICNBuilderV1.Initialize();
       
       jPanelDefineOfPersonID.setBorder(BorderFactory.createTitledBorder("Change Node color"));
       
       lblLength.setText("Length is");
       
       lblDoesntContain.setText("Doesn't contain");
       
       
       // The chosen item text, not its index, is what the highlight handler passes to
       // HightLightPersonId, so renaming an entry changes the value that method receives.
       cmbCompareLength.setModel(new DefaultComboBoxModel<>(new String[] {"Equal", "Large than", "Less than" }));
       
       lblNotice.setText("(Separated: ,)");
       
       btnHightLightPersonID.setText("Change color");
       
       
       cbShowNodeLabel.setText("Show Node with it's occurent");
       // Toggling swaps node labels between occurrence counts and plain ids on the current graph.
       cbShowNodeLabel.addItemListener(new ItemListener() 
       {
           @Override
           public void itemStateChanged(ItemEvent evt) 
           {
                cbShowNodeLabelItemStateChanged(evt);
           }
       });
       
       cbShowArcLabel.addItemListener(new ItemListener() 
       {
           @Override
           public void itemStateChanged(ItemEvent evt) 
           {
              cbShowArcLabelItemStateChanged(evt);
           }

          private void cbShowArcLabelItemStateChanged(ItemEvent evt) 
          {
              // Reads the graph field when the event fires, so it works on the graph loaded most
              // recently into this window.
              SetGraphAttribute.SwitchAllEdgeGlobalValue(graph, cbShowArcLabel.isSelected());
          }
       });
       
       
       // GroupLayout only arranges the controls inside the panel; where the panel itself sits
       // comes from setBounds near the end of startUI.
       GroupLayout jPanelDefineOfPersonIDLayout = new GroupLayout(jPanelDefineOfPersonID);
       
       jPanelDefineOfPersonID.setLayout(jPanelDefineOfPersonIDLayout);
       
       jPanelDefineOfPersonIDLayout.setHorizontalGroup(
          jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelDefineOfPersonIDLayout.createSequentialGroup()
          .addContainerGap().addGroup(jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanelDefineOfPersonIDLayout.createSequentialGroup().addComponent(lblLength, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(cmbCompareLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(txtIDLength, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
          .addGroup(jPanelDefineOfPersonIDLayout.createSequentialGroup()
          .addComponent(lblDoesntContain)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(txtNotContain, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(lblNotice))
          .addGroup(jPanelDefineOfPersonIDLayout.createSequentialGroup()
          .addComponent(btnHightLightPersonID)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(cbShowNodeLabel)))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
       
       jPanelDefineOfPersonIDLayout.setVerticalGroup(
          jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelDefineOfPersonIDLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lblLength)
          .addComponent(txtIDLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(cmbCompareLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lblDoesntContain)
          .addComponent(txtNotContain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblNotice))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(jPanelDefineOfPersonIDLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(btnHightLightPersonID)
          .addComponent(cbShowNodeLabel))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

       
       panelChooseColor.setBorder(BorderFactory.createTitledBorder("Setting"));
       
       
       
       // Label foreground colours are the colour settings: each label's click handler stores the
       // picked colour there, and the action handlers turn them into hex with toHexString when
       // they run.
       lblColorOfNode.setForeground(new Color(102, 153, 255));
       lblColorOfNode.setText("Node");
       
       
       
       lblColorOfArc.setForeground(new Color(102, 102, 102));
       lblColorOfArc.setText("Arc");
       
       
       
       
       
       
       lblColorOfAndGate.setForeground(new Color(51, 51, 51));
       lblColorOfAndGate.setText("And-Gate");
        
       lblColorOfOrGate.setForeground(new Color(255, 153, 153));
       lblColorOfOrGate.setText("Or-Gate");
       
       
       lblColorOfLoopGate.setForeground(new Color(255, 204, 0));
       lblColorOfLoopGate.setText("Loop-Gate"); 
       
       // The item order must match the switch on cmbSetting.getSelectedIndex() in actionPerformed:
       // 0 node colour, 1 background, 2 GraphViz, 3 XPDL, 4 move to another screen.
       cmbSetting.setModel(new DefaultComboBoxModel<>(new String[] { "Node color", "Background color", "GraphViz format", "XPDL format", "Fit on 2nd screen" }));
       
       btnSetting.setText("Choose funtion");
       btnSetting.addActionListener(this);
       
        

       GroupLayout panelChooseColorLayout = new GroupLayout(panelChooseColor);
       
       panelChooseColor.setLayout(panelChooseColorLayout);
       
       panelChooseColorLayout.setHorizontalGroup(
          panelChooseColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelChooseColorLayout.createSequentialGroup()        
          .addContainerGap()
          .addGroup(panelChooseColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)          
          
          .addGroup(panelChooseColorLayout.createSequentialGroup()
          .addComponent(cmbSetting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(btnSetting))
          
          .addGroup(panelChooseColorLayout.createSequentialGroup()
          .addComponent(lblColorOfNode, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)          
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(lblColorOfArc, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(lblColorOfAndGate)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(lblColorOfOrGate)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(lblColorOfLoopGate)
          ))
          
          .addContainerGap(51, Short.MAX_VALUE)));
       
       
       panelChooseColorLayout.setVerticalGroup(
          panelChooseColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelChooseColorLayout.createSequentialGroup()          
          .addContainerGap()
          .addGroup(panelChooseColorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lblColorOfNode, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblColorOfArc)
          .addComponent(lblColorOfAndGate)
          .addComponent(lblColorOfOrGate)
          .addComponent(lblColorOfLoopGate))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)          
          
          .addGroup(panelChooseColorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(cmbSetting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnSetting))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
       //end_Panel_Choose_Color
       
       
       /*
        * Panel_Realationship
        */
       
       //Start_Panel_Realationship
       panelChangeArcColor.setBorder(BorderFactory.createTitledBorder("Change color of group with Father-Son relationship"));

       btnChangeArcColor.setText("Change Color");                     

       cbShowArcLabel.setText("Show arc label");
       
       
       btnGetCurrentNode.setText("Current Node");
       
       

       
       GroupLayout panelChangeArcColorLayout = new GroupLayout(panelChangeArcColor);
       
       panelChangeArcColor.setLayout(panelChangeArcColorLayout);
       
       panelChangeArcColorLayout.setHorizontalGroup(
          panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelChangeArcColorLayout.createSequentialGroup()
        
          .addGroup(panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(btnGetCurrentNode)
          .addComponent(btnChangeArcColor, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))          
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)          
          
          .addGroup(panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(txtNodeId, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)          
          .addComponent(cbShowArcLabel))
          
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
       
       
       panelChangeArcColorLayout.setVerticalGroup(
          panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelChangeArcColorLayout.createSequentialGroup()
          
          .addContainerGap()
          .addGroup(panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(txtNodeId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)          
          .addComponent(btnGetCurrentNode))                    
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)          
          
          .addGroup(panelChangeArcColorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(btnChangeArcColor)          
          .addComponent(cbShowArcLabel))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
       
       
       // Clicking a colour label opens a chooser; Cancel returns null and the old colour stays.
       // The labels below repeat this pattern, each with its own colour preselected in the
       // chooser.
       lblColorOfNode.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
               lblColorClicked(evt);
           }
           private void lblColorClicked(MouseEvent evt) 
           {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.blue);

               if (c != null) 
               {
                 lblColorOfNode.setForeground(c);
               }
           }
       });
        
        
       lblColorOfArc.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
               lblColorOfArcClicked(evt);
           }
           
           private void lblColorOfArcClicked(MouseEvent evt) 
           {    
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.ORANGE);
               if (c != null) 
               {
                  lblColorOfArc.setForeground(c);
               }
           }
       });
       

       lblColorOfAndGate.addMouseListener(new MouseAdapter() 
        {
          @Override
          public void mouseClicked(MouseEvent evt) 
          {
            lblColorOfAndGateClicked(evt);
          }
          private void lblColorOfAndGateClicked(MouseEvent evt) 
          {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.ORANGE);

               if (c != null) 
               {
                  lblColorOfAndGate.setForeground(c);
               }
           }
       });

       lblColorOfOrGate.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
             lblColorOfOrGateClicked(evt);
           }
           private void lblColorOfOrGateClicked(MouseEvent evt) 
           {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.ORANGE);

               if (c != null) 
               {
                 lblColorOfOrGate.setForeground(c);
               }
           }
       });
        
        
       lblColorOfLoopGate.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
              lblColorOfLoopGateClicked(evt);
           }
           private void lblColorOfLoopGateClicked(MouseEvent evt) 
           {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.ORANGE);

               if (c != null) 
               {
                    lblColorOfLoopGate.setForeground(c);
               }
           }
       });
       
       
       lblCorlorOfArcBetweenFatherAndSon.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
               lblCorlorOfArcBetweenFatherAndSon(evt);
           }
           private void lblCorlorOfArcBetweenFatherAndSon(MouseEvent evt) 
           {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.ORANGE);

               if (c != null) 
               {
                 lblCorlorOfArcBetweenFatherAndSon.setForeground(c);
               }
           }
       });
       
       
       
       
       // The combo fills on the first click, so arrayPrintXesLog is read at that moment rather
       // than while the window is built; while the shared flag is set, clicks leave the current
       // items as they are.
       cmbTraceNumber.addMouseListener(new java.awt.event.MouseAdapter() 
       {
           public void mouseClicked(java.awt.event.MouseEvent evt) 
           {
               cmbTraceNumberClick(evt);
           }

           private void cmbTraceNumberClick(MouseEvent evt)
           {
              if(!flagInitComboTraceNumber)
              {
                 InitComboTraceNumberToViewProcess();  
                 flagInitComboTraceNumber=true;
              }
           }
       });

       
       lblColorOfNodeTrack.addMouseListener(new MouseAdapter() 
       {
           @Override
           public void mouseClicked(MouseEvent evt) 
           {
              lblColorOfProcessingClicked(evt);
           }

           private void lblColorOfProcessingClicked(MouseEvent evt) 
           {
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.pink);
               if (c != null) 
               {
                  lblColorOfNodeTrack.setForeground(c);
               }
           }
       });
       
       
       
       lblColorOfEdgeTrack.addMouseListener(new java.awt.event.MouseAdapter() 
       {
           public void mouseClicked(java.awt.event.MouseEvent evt) 
           {
               lblColorOfEdgeTrackClicked(evt);
           }

           private void lblColorOfEdgeTrackClicked(MouseEvent evt)
           {
              Color c = JColorChooser.showDialog(null, "Choose a Color", Color.red);
              if (c != null) 
              {
                 lblColorOfEdgeTrack.setForeground(c);
              }
           }
       });
       
       
       lblYoutubeLink.addMouseListener(new java.awt.event.MouseAdapter() 
       {
           public void mouseClicked(java.awt.event.MouseEvent evt) 
           {
               lblYoutubeLinkMouseClicked(evt);
           }

           private void lblYoutubeLinkMouseClicked(MouseEvent evt)
           {
                // An empty link means the click opens nothing.
                if(!youtubeURL.equals(""))
                {                   
                   SetupGraphvizProperties.OpenWebpage(youtubeURL);
                }
           }
       });
   

       /*
        * END_OF_Realationship
        */
       
       /*(Start_Panel_Betweenness)
        */
       panelBetweenness.setBorder(BorderFactory.createTitledBorder("Betweenness centrality"));
       
       lblNumberofArc.setText("Number of Arc");
       
       // As with the length combo, the text of the chosen comparison is what reaches
       // ChangeEdgeColorForBetweenness.
       cmbCompareNumberOfArc.setModel(new DefaultComboBoxModel<>(new String[] {"Equal", "Large than", "Less than" }));

       
       lblColorOfFather.setForeground(new Color(255, 153, 0));
       lblColorOfFather.setText("Color of Father");
       // The father and son labels use named handler methods further down but follow the same
       // chooser pattern as the other colour labels.
       lblColorOfFather.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(java.awt.event.MouseEvent evt) {
              lblColorOfFatherMouseClicked(evt);
          }
       });
       
       lblColorOfSon.setForeground(new Color(102, 102, 255));
       lblColorOfSon.setText("Color of Son");
       lblColorOfSon.addMouseListener(new java.awt.event.MouseAdapter() {
           public void mouseClicked(java.awt.event.MouseEvent evt) {
               lblColorOfSonMouseClicked(evt);
           }
       });
       
       btnShowBetweenness.setText("Show");
       
       btnExportExcel.setText("Export");
       
       btnDeleteTheOther.setText("Delete Others");
      
      
       lblCorlorOfArcBetweenFatherAndSon.setForeground(new Color(255, 0, 51));
       lblCorlorOfArcBetweenFatherAndSon.setText("Color Of Arc");
       

       
       GroupLayout panelBetweennessLayout = new GroupLayout(panelBetweenness);
       
       panelBetweenness.setLayout(panelBetweennessLayout);
       
       panelBetweennessLayout.setHorizontalGroup(
            panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            .addGroup(panelBetweennessLayout.createSequentialGroup()
            .addComponent(btnShowBetweenness)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(btnDeleteTheOther)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(btnExportExcel)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            
            .addGroup(panelBetweennessLayout.createSequentialGroup().addContainerGap()            
            .addGroup(panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblNumberofArc)
            .addComponent(lblColorOfFather))                   
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)            
            
            .addGroup(panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            .addGroup(panelBetweennessLayout.createSequentialGroup()
            .addComponent(cmbCompareNumberOfArc, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(cmbNumberOfArc, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))
            
            .addGroup(panelBetweennessLayout.createSequentialGroup().addGap(6, 6, 6)
            .addComponent(lblColorOfSon)                                          
            .addGap(36, 36, 36)
            .addComponent(lblCorlorOfArcBetweenFatherAndSon)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
       
        
       panelBetweennessLayout.setVerticalGroup(
            panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelBetweennessLayout.createSequentialGroup()            
            .addContainerGap()        
            .addGroup(panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblNumberofArc)
            .addComponent(cmbCompareNumberOfArc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)                   
            .addComponent(cmbNumberOfArc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)            
            
            .addGroup(panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblColorOfFather)            
            .addComponent(lblColorOfSon)                           
            .addComponent(lblCorlorOfArcBetweenFatherAndSon))            
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)          
            
            .addGroup(panelBetweennessLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)                    
            .addComponent(btnShowBetweenness)
            .addComponent(btnDeleteTheOther)
            .addComponent(btnExportExcel))
            .addContainerGap(14, Short.MAX_VALUE)));
       
       /*
        * END_Panel_Betweenness
        */
       
       
       /*START_Panel_Setting_Relation
       */
       panNelRelationShip.setBorder(BorderFactory.createTitledBorder("Setting relationship"));
       
       // This one choice is sent as the relationship type to both ChangeEdgeColorForGroup and
       // ChangeEdgeColorForBetweenness.
       cmbNodeRelationShip.setModel(new DefaultComboBoxModel<>(new String[] { "From Father", "To Son", "Both Father and Son" }));
       
       lblRelationship.setText("Relationship");
       
       
       
       GroupLayout panNelRelationShipLayout = new GroupLayout(panNelRelationShip);
       panNelRelationShip.setLayout(panNelRelationShipLayout);
       
       
       panNelRelationShipLayout.setHorizontalGroup(
            panNelRelationShipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            .addGroup(panNelRelationShipLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lblRelationship)
            .addGap(18, 18, 18)
            .addComponent(cmbNodeRelationShip, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
       
       
        panNelRelationShipLayout.setVerticalGroup(
            panNelRelationShipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panNelRelationShipLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panNelRelationShipLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblRelationship)
            .addComponent(cmbNodeRelationShip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
       
       /*
       END_OF_Panel_Setting_Relation
       */
       
       
       /*START_OF_Panel_Filter_Graph
       */
       jPanelFindPath.setBorder(BorderFactory.createTitledBorder("Filter a part of Graph"));
       
       // Clicking From fills it with the node id from the node-id file, and To works the same way;
       // these two fields feed Filter, the edge-value print and Do Func case 2.
       txtFromNode.addMouseListener(new java.awt.event.MouseAdapter() 
       {
           public void mouseClicked(java.awt.event.MouseEvent evt) 
           {
               txtFromNodeMouseClicked(evt);
           }
       });
       
       lblFromNode.setText("From");
       
       lblToNode.setText("To");
       
       
       txtToNode.addMouseListener(new java.awt.event.MouseAdapter() {
           public void mouseClicked(java.awt.event.MouseEvent evt) {
               txtToNodeMouseClicked(evt);
           }
       });
       
       
       btnFilterAPartOfGraph.setText("Filter");
       btnFilterAPartOfGraph.addActionListener(this);
       
       
       btnDeleteFakeArc.setText("Remove D noises");
       btnDeleteFakeArc.setToolTipText("Remove deliberate noises");
       
       btnBuildICN.setText("Build ICN");
       
       
       btnHighlightWrongICNNode.setText("Highlight");
       
       btnDoFunc.setText("Do Func");
       btnDoFunc.addActionListener(this);
       btnApplySettingRunningProcess.addActionListener(this);

       // Each entry's position is its case number in the btnDoFunc switch: 0 self-loop, 5 GraphML,
       // 6 XPDL, 14 dependence map. Inserting or moving an entry shifts every later case, so the
       // switch must change with it.
       cBFunctionName.setModel(new DefaultComboBoxModel<>(
               new String[] {
             "Process Self-loop",
             "Process Pair-loop",
             "Remove edge From A to B",
             "Remove noise in Or-Group", 
             "Connect group by Gate",
             "Export to GraphML",    
             "Export to XPDL",
             "Export to GraphViz",                    
             "Show WTN without deliberate noise",
             "ICN Statistics",
             "Show activities involvements",
             "Export WTN to Excel",  
             "AffiliationNet to Graphviz",
             "AffiliationNet to Excel",
             "Activity Dependent Net"
         }));
     
       GroupLayout jPanelFindPathLayout = new GroupLayout(jPanelFindPath);       
       
       jPanelFindPath.setLayout(jPanelFindPathLayout);
       
       jPanelFindPathLayout.setHorizontalGroup(
            jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFindPathLayout.createSequentialGroup()
            .addContainerGap()
            
            .addGroup(jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            
            .addGroup(jPanelFindPathLayout.createSequentialGroup()
            .addComponent(cBFunctionName, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(btnDoFunc, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
            
            
            .addGroup(jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addGroup(jPanelFindPathLayout.createSequentialGroup()
            .addComponent(btnDeleteFakeArc, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnHighlightWrongICNNode)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btnBuildICN, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
            
            .addGroup(jPanelFindPathLayout.createSequentialGroup()
            .addComponent(lblFromNode)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txtFromNode, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(lblToNode)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(txtToNode, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnFilterAPartOfGraph, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))))
                    
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

       
       
       jPanelFindPathLayout.setVerticalGroup(
            jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFindPathLayout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblFromNode)
            .addComponent(txtFromNode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(lblToNode)
              
            
            .addComponent(txtToNode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnFilterAPartOfGraph))
            
            
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            
            .addGroup(jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)                    
            .addComponent(btnDeleteFakeArc)
            .addComponent(btnBuildICN)
            .addComponent(btnHighlightWrongICNNode))            
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            
            .addGroup(jPanelFindPathLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)                    
            .addComponent(cBFunctionName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnDoFunc))
            
            
            .addContainerGap()));
       
        
       /*
       END_OF_Panel_Filter_Graph
       */
       
       /*
       START_OF_Panel_RunningTrace
       */
       
       panelShowRunningProcess.setBorder(BorderFactory.createTitledBorder("Show running trace"));                     
       
       //START_COMBO_BOX_TRACE_NUMBER
       lblTraceNumber.setText("Trace number");
       
       
       // The placeholder is a dash wrapped in quote characters, which is not an integer, so Apply
       // refuses it until the list is filled and a trace number chosen.
       cmbTraceNumber.setModel(new DefaultComboBoxModel<>(new String[] {"\"-\"" }));
       
       
       lblColorOfNodeTrack.setForeground(new Color(255, 102, 153));
       lblColorOfNodeTrack.setText("Node color");
       
       
       btnApplySettingRunningProcess.setText("Apply");
       
       btnHightlightTrace.setText("Highlight trace");
       
       
       lblColorOfEdgeTrack.setForeground(new Color(204, 51, 0));
       lblColorOfEdgeTrack.setText("Edge color");
       
       
       // The chosen text, for example 2.5px, goes into the trace file unchanged.
       cmbEdgeTrackWeight.setModel(new DefaultComboBoxModel<>(new String[] { "1.0px", "1.5px", "2.0px", "2.5px", "3.0px", "3.5px", "4.0px", "4.5px", "5.0px", "5.5px", "6.0px", "6.5px", "7.0px", "7.5px", "8.0px", "8.5px", "9.0px", "9.5px", "10px" }));
       
       
       GroupLayout panelShowRunningProcessLayout = new GroupLayout(panelShowRunningProcess);
      
       panelShowRunningProcess.setLayout(panelShowRunningProcessLayout);
       
       panelShowRunningProcessLayout.setHorizontalGroup(
            panelShowRunningProcessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            .addGroup(panelShowRunningProcessLayout.createSequentialGroup()
            .addContainerGap()          
                    
            .addGroup(panelShowRunningProcessLayout.createParallelGroup(GroupLayout.Alignment.TRAILING,false)
            .addGroup(panelShowRunningProcessLayout.createSequentialGroup()
                   
            .addComponent(lblTraceNumber)
            .addGap(18, 18, 18)            
            .addComponent(cmbTraceNumber, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnApplySettingRunningProcess)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    
            .addGroup(panelShowRunningProcessLayout.createSequentialGroup()
            .addComponent(lblColorOfNodeTrack)                      
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)            
            .addComponent(lblColorOfEdgeTrack,GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)            
            .addComponent(cmbEdgeTrackWeight, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                    
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnHightlightTrace, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
         
            .addContainerGap()

            ))));
       
       
       panelShowRunningProcessLayout.setVerticalGroup(
            panelShowRunningProcessLayout.createParallelGroup(GroupLayout.Alignment.LEADING) 
            .addGroup(panelShowRunningProcessLayout.createSequentialGroup()
            .addContainerGap()
            
            .addGroup(panelShowRunningProcessLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    
            .addComponent(lblTraceNumber)                                                 
            .addComponent(cmbTraceNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnApplySettingRunningProcess)
            )
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            
            .addGroup(panelShowRunningProcessLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)  
            
            .addComponent(lblColorOfNodeTrack)
            .addComponent(lblColorOfEdgeTrack)                                                          
            .addComponent(btnHightlightTrace)
            .addComponent(cmbEdgeTrackWeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)                    
            )        
            

            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
       
       /*
       END_START_RunningTrace
       */
       
       
               GroupLayout layout = new GroupLayout(getContentPane());
        // This layout belongs to the content pane of the ControlUI frame itself, not to jfrm; the
        // panels are added to jfrm below, where setBounds decides where they sit.
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(panelShowRunningProcess, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelFindPath, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panelBetweenness, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panelChangeArcColor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panNelRelationShip, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelDefineOfPersonID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)  
                    .addComponent(panelChooseColor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(17, 17, 17))
        );
        
        
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                
                .addComponent(panelChooseColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)



                .addComponent(jPanelDefineOfPersonID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)



                .addComponent(panNelRelationShip, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)



                .addComponent(panelChangeArcColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)



                .addComponent(panelBetweenness, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

                .addComponent(jPanelFindPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelShowRunningProcess, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17))
        );       
      
       
       // Panels stack down the right edge at x = frm_width - ctrl_width. Traced: 5 to 115, 120 to
       // 255, 255 to 325, 325 to 435, 435 to 585, 585 to 725, 725 to 825. The +5 shifts each
       // position but is not added to currentY, so only the first two panels have a gap between
       // them.
       Integer currentY = 5;
       Integer panelChooseColorHeight = 110;
       Integer pannelDefineOfPersonIDHeight = 135;
       panelChooseColor.setBounds(frm_width - ctrl_width, currentY, ctrl_width, panelChooseColorHeight);       
                   
       currentY += panelChooseColorHeight;     
       
       
       
       jPanelDefineOfPersonID.setBounds(frm_width - ctrl_width, currentY + 5, ctrl_width, pannelDefineOfPersonIDHeight);
       
       currentY += pannelDefineOfPersonIDHeight;
       
       Integer pannelSettingRelationShipHeight = 70;
       panNelRelationShip.setBounds(frm_width - ctrl_width, currentY + 5, ctrl_width, pannelSettingRelationShipHeight);
       
       currentY += pannelSettingRelationShipHeight;
       
       
       
       Integer panelChangeArcColorHeight = 110;
       panelChangeArcColor.setBounds(frm_width - ctrl_width, currentY + 5, ctrl_width, panelChangeArcColorHeight);
       
       currentY += panelChangeArcColorHeight;
       
       
       Integer panelBetweennessheight = 150;
       panelBetweenness.setBounds(frm_width - ctrl_width, currentY + 5, ctrl_width, panelBetweennessheight);
       
       currentY += panelBetweennessheight;
       
       
       Integer jPanelFindPathLayoutHeight = 140;
       jPanelFindPath.setBounds(frm_width - ctrl_width,currentY + 5, ctrl_width, jPanelFindPathLayoutHeight);
       
       currentY += jPanelFindPathLayoutHeight;  
       
       
       Integer panelViewRunningTraceHeight = 100;
       panelShowRunningProcess.setBounds(frm_width - ctrl_width, currentY + 5, ctrl_width, panelViewRunningTraceHeight);
              
       // jfrm's content pane has a null layout, so the bounds above are final; the add order only
       // sets the component order.
       jfrm.getContentPane().add(panelChooseColor);
       jfrm.getContentPane().add(jPanelDefineOfPersonID);       
       jfrm.getContentPane().add(panNelRelationShip);               
       jfrm.getContentPane().add(panelChangeArcColor);       
       jfrm.getContentPane().add(panelBetweenness);
       jfrm.getContentPane().add(jPanelFindPath);                       
       jfrm.getContentPane().add(panelShowRunningProcess);    
      
       
       
    //Check if detail panel should be shown outside the main graph

       if(StartForm.cbUseDetailFrame.isSelected())
       {
           //Detail Panel
           
            txtDetailArea.setBackground(new Color(238, 238, 238));
            txtDetailArea.setColumns(20);
            txtDetailArea.setRows(5);
            // The text area sits in a new scroll pane that never scrolls sideways; with line wrap
            // on, long lines wrap instead.
            jScrollPane1 = new JScrollPane(txtDetailArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); 
            txtDetailArea.setLineWrap(true);

            btnShowNext.setText(">>");

            jImageListToViewDetail.setBackground(new Color(238, 238, 238));

            // The image list is set up through InitJListImageToView(null) before its selection
            // listener is attached.
            DetailPanelHelper.InitJListImageToView(null);                          
            lblYoutubeLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
            // The shared static listener is taken off first, so it is added once however many
            // windows are built with the detail frame.
            jImageListToViewDetail.removeListSelectionListener(listSelectionListener);
            jImageListToViewDetail.addListSelectionListener(listSelectionListener);
            jScrollPane2.setViewportView(jImageListToViewDetail);
            btnShowPrev.setText("<<");


            GroupLayout panelDisplayImagesLayout = new GroupLayout(panelDisplayImages);
            panelDisplayImages.setLayout(panelDisplayImagesLayout);
            panelDisplayImagesLayout.setHorizontalGroup(
                panelDisplayImagesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 498, Short.MAX_VALUE)
            );
            panelDisplayImagesLayout.setVerticalGroup(
                panelDisplayImagesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
            );
            lblYoutubeLink.setFont(new Font("Lucida Grande", 1, 12));
            lblYoutubeLink.setForeground(new Color(36, 102, 201));
            lblYoutubeLink.setText("Watch on Youtube");


            GroupLayout detailPanelLayout = new GroupLayout(detailPanel);
            detailPanel.setLayout(detailPanelLayout);
            detailPanelLayout.setHorizontalGroup(
                detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailPanelLayout.createSequentialGroup()
                    .addContainerGap(16, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(panelDisplayImages, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(detailPanelLayout.createSequentialGroup()
                            .addComponent(btnShowPrev, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnShowNext, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
                        .addComponent(lblYoutubeLink, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
            );
            detailPanelLayout.setVerticalGroup(
                detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                        .addGroup(GroupLayout.Alignment.TRAILING, detailPanelLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE))
                        .addGroup(detailPanelLayout.createSequentialGroup()
                        .addGroup(detailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnShowPrev)
                            .addComponent(btnShowNext))
                            .addGap(18, 18, 18)
                            .addComponent(lblYoutubeLink)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(panelDisplayImages, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
            );


             // The detail panel spans the detail width and 70 percent of the detail height at the
             // detail top: with a 540-pixel strip and width 1526 that is 1526 by the conversion of
             // 540 * 0.7 = 378.0.
             detailPanel.setBounds(0
                                , detailFrameYposition
                                , MathHelper.DoubleToInteger((detailFrameWidthInteger*1.0))
                                , MathHelper.DoubleToInteger(detailFrameHeightInteger*0.7));

            jfrm.getContentPane().add(detailPanel);
       }
       // Shown once every panel is in place; for the device-bound frame this is the second
       // setVisible call.
       jfrm.setVisible(true);
               

    }
    
   
    //InitComboTraceNumber
    private void InitComboTraceNumberToViewProcess()
    {       
         // Rebuilds the choices from the current arrayPrintXesLog: flags {1, 0, 1} give items 0
         // and 2. Each entry is unboxed for the == 1 test, so every entry must be non-null, and
         // the array must be set before the first combo click.
         cmbTraceNumber.removeAllItems();
         Integer i = 0;
         for(;i< arrayPrintXesLog.length; i++)
         {
            if(arrayPrintXesLog[i]==1)
            {
               cmbTraceNumber.addItem(i.toString());               
            }
         }
         // Opens the list right away, since the click that started the fill has already passed.
         cmbTraceNumber.showPopup();
   }
    
    
    public void SetComboNumberOfArc()
    {
        cmbNumberOfArc.removeAllItems();
        // ComputeBetweenness returns the largest value on the current graph, and the combo gets
        // every integer from 0 to it: a maximum of 3 gives 0, 1, 2 and 3, and a negative maximum
        // leaves the combo empty. loadGraph calls this so each new graph replaces the old choices.
        Integer maxBetweenness = SetGraphAttribute.ComputeBetweenness(this.graph);
        
        
        Integer i=0;
        for(;i<=maxBetweenness;i++)
        {
            cmbNumberOfArc.addItem(i);
        }
    }
    
    //--check from node and to node!
    private boolean CheckNodeFromAndTo()
    {
        // Fails only when both fields hold the same non-empty text, for example A and A; two empty
        // fields pass here and are left for the callers to reject.
        if(txtFromNode.getText().equals(txtToNode.getText()))
        {
            if( ( !txtFromNode.getText().isEmpty()) && (! txtToNode.getText().isEmpty()) ) 
            {
              MessageHelper.Warning("From Node and To Node is equal. Please modify it.", "Notice");
              return false;
            }
        }
        return true;
    }
    
    
    
    /**
     * Finds the screen holding jfrm's top-left corner, opens a new ControlUI for the same graph on
     * the first other screen, then closes this window; with a single screen it only warns.
     */
    private void FitScreen()
    {
       // Starts from the frame's own device, so that device is kept if the corner lies inside no
       // screen's bounds.
       GraphicsDevice mainScreen = jfrm.getGraphicsConfiguration().getDevice();
         for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
         {
           // A point counts as on a screen when it lies inside its bounds, with the minimum edges
           // inclusive and the maximum edges exclusive.
           if (jfrm.getLocation().getX()  >= gd.getDefaultConfiguration().getBounds().getMinX()
                    && jfrm.getLocation().getX()<  gd.getDefaultConfiguration().getBounds().getMaxX()
                    && jfrm.getLocation().getY() >= gd.getDefaultConfiguration().getBounds().getMinY()
                    && jfrm.getLocation().getY()<  gd.getDefaultConfiguration().getBounds().getMaxY())
            {
                mainScreen = gd;
            }
        }
         
         
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
            
        // The loop takes the first device in enumeration order that differs from mainScreen and
        // returns right after moving.
        if(gs.length!=1)
        {  
           for (Integer j=0; j< gs.length ;j++)
           {    
             GraphicsDevice gd = gs[j];
             //get the main screen
             if (gd !=mainScreen) 
             {                        
                // The same Graph instance is handed to the new window, which is not a copy. Edits
                // in either window act on one graph. The old frame's listener and viewer are then
                // closed and the frame disposed.
                new ControlUI(graph, gd);                 
                clisten.viewClosed(null);
                vwr.close();
                jfrm.dispose();
                jfrm.setVisible(false);    
                return ;
             }
           }//end for       
        }
        else
        {
            MessageHelper.Warning("This computer has only 1 screen", "Warning");
        }
    }
    
    /**
     * Every button of this window lands here. The checks are separate ifs on the event source, so
     * a press runs the one matching block, and some blocks return early after a warning. Colours
     * come from label foregrounds through toHexString, node ids from the From, To and node-id
     * fields.
     */
    @Override
    public void actionPerformed(ActionEvent e) 
    {                
        Object source = e.getSource();
        
        
        if(source == btnShowNext)
        {  
            // Next and previous step the trace shown on the map by +1 and -1, the same calls as
            // the n and p keys in keyPressed.
            DetailPanelHelper.ViewTraceProcessOnMap(graph,1);           
        }
        
        //ShowPrevTrace 
        if(source == btnShowPrev)
        {  
            DetailPanelHelper.ViewTraceProcessOnMap(graph, -1);
        }
        
        if(source ==btnSetting)
        {
            // Indices follow the cmbSetting item order; any other index does nothing.
            switch (cmbSetting.getSelectedIndex())
            {
                case 0: //Node Color                   
                    ChangeAllNodeColor();
                    break;
                                    
                case 1: //Background
                    ChangeBackgroundColor(); 
                    break;
                    
                case 2: //Graphviz
                    SettingGraphVizProperties();  
                    break;
                
                case 3: //XPDL
                    SettingXPDLProperties();
                    break;                                   

                case 4:                     
                    FitScreen();
                    break;
                default:                   
                    break;
            }
        }
            
        if (source == btnHightlightTrace)
        {
            // Works on this window's graph only; none of the running-trace panel's colour or width
            // settings are passed in.
            HighlightTrace.HightLightTrace(graph);
        }
        
        
        /*
        *==ApplySettingRunningProcess==
        */
        if(source == btnApplySettingRunningProcess)
        {
            
            // If the combo holds no items, for example when no entry of arrayPrintXesLog is 1,
            // getSelectedItem is null, which reads as "null" and fails the integer check.
            String cmbTraceNumberString = String.valueOf(cmbTraceNumber.getSelectedItem());
            if(!ToolsHelper.isStringInteger(cmbTraceNumberString))
            {
               MessageHelper.Notice("Please select the trace number first", "Warning");
               return;
            }

            try
            {                
                //path
                Path currentRelativePath = Paths.get("");
                // The trace file path is the absolute working directory followed by
                // fileViewTraceProcessPath.
                String s = currentRelativePath.toAbsolutePath().toString();                
                
                // The delay written to the file is always 0 here; no control feeds it.
                Integer timeDelay = 0;
                // Reached only after isStringInteger accepted the text of the selected item.
                Integer traceNumber = Integer.parseInt(cmbTraceNumber.getSelectedItem().toString());
                
                String NodeHexColor = toHexString(lblColorOfNodeTrack.getForeground());
                String edgeHexColor = toHexString(lblColorOfEdgeTrack.getForeground());
                String edgeWidth = cmbEdgeTrackWeight.getSelectedItem().toString();
                                
                
                // Gathers the text of the chosen trace from the shared log list; this text is what
                // the file carries for playback.
                String tracePrinted = XESHelper.GetAllInformationInOneTraceInXESLog(xesLogListStrings,traceNumber);
                
                
                FileReadWrite.WriteViewTraceInfo(s+fileViewTraceProcessPath
                                                 ,NodeHexColor
                                                 ,edgeHexColor
                                                 ,edgeWidth
                                                 , timeDelay
                                                 ,StartForm.keyWordSeparate
                                                 ,tracePrinted);
                
                                                
                // Resets the step position so the next Space, n or p in keyPressed starts the
                // newly written trace from position 0.
                DetailPanelHelper.positionOfViewer=0;
                MessageHelper.Notice("Done! Click inside the graph then press Space bar to view", "Setting done");
                
                
            }
             catch (Exception ex)
            {
                // A failure while parsing, reading the log or writing the file ends in one error
                // message, and the position reset above is skipped.
                MessageHelper.Error(ex);
            }
                                   
        }
         /*
         ---ApplySettingRunningProcess----*/                
        
        if(source == btnDoFunc)
        {            
            // The selected index picks the case; the mapping is the item order given to
            // cBFunctionName in startUI.
            Integer funcId=  cBFunctionName.getSelectedIndex();
                                        
            switch(funcId)
            {
                // Loop processing uses the shared occurrence map along with this window's graph.
                case 0:
                    /*Process self loop*/
                    ICNLoopProcess.ProcessForSelfLoop(graph,listOfVertexWithOccurents);
                    break;
                case 1:
                    /*Pair loop process*/
                    ICNLoopProcess.ProcessForPairLoop(graph,listOfVertexWithOccurents);
                    break;
                // Case 2 uses the From and To fields directly, without the empty or equal checks
                // that Filter and the edge-value button run.
                case 2:
                    /*Remove Edge A and B*/
                    String fromA = txtFromNode.getText();
                    String toB = txtToNode.getText();
                    SetGraphAttribute.RemoveEdge(graph, fromA, toB);
                    break;
                   
                case 3:
                    ICNChecker.RemoveNoiseInOrGroup(graph);
                    break;                                        
                
                // Gate connection and the Or-group noise removal above act on this window's graph
                // in place.
                case 4:
                    /*Connect group by gate*/
                    ICNBuilderV2.ConnectGroupByGate(graph);
                    break;
                                
                case 5:
                    Controller.ExportGraphController(graph,listOfVertexWithOccurents);
                    break;
                 
                case 6:
                   // XPDL export runs only when HighLightNodeNotProcess returns true for the
                   // current graph; otherwise a notice appears and nothing is written.
                   if (ICNChecker.HighLightNodeNotProcess(graph, listOfVertexWithOccurents))
                   {
                      BelneZa.Controller.ExportGraphController(this.graph);            
                   }
                   else
                   {
                      MessageHelper.Notice("The current graph is not able to export.", "Logical error");
                   }
                   break;
                 
                case 7:
                    try 
                    {
                       // Any exception from the GraphViz export becomes a warning holding the
                       // exception text.
                       FenreRix.Controller.ExportGraphToGraphVizImage(this.graph);
                    } 
                    catch (Exception ex) 
                    {
                       MessageHelper.Warning(ex.toString(), "Error"); 
                    }                                   
                    break;    
                 
                case 8:                                        
                    // Two guards: the network must not already be the performer type, and
                    // deliberate noises must have been removed. Only then is the type switched to
                    // performer, before the WTN is built without the noisy edges.
                    if (StartForm.typeNetwork.equals(StartForm.performerCode))
                    {
                        MessageHelper.Warning("You are visualizing performers. Please visualize activities to use this function", "Warning");
                        break;
                    }
                    
                    if (!WTNBuilder.flagRemoveDeliberateNoise)
                    {
                        MessageHelper.Warning("Please remove the deliberate noises first then using this function", "Warning");
                        break;
                    }
                                        
                    StartForm.typeNetwork =  StartForm.performerCode;
                    WTNBuilder.BuildWTNWithoutDeliberateNoiseAndDisplay(xesLogListStrings, WTNBuilder._listOfEdgeDeliberateNoise);                    
                                       
                    
                    break;
                                                                        
                case 9:                    
                    // Counts individual activities from the shared adjacency map and gate totals
                    // through ICNBuilderV1, then shows all four counts in one notice.
                    Statistics.CountInvidiualActivity(Adjacency_List);
                    ICNBuilderV1.ICNStatistics();
                    String content = "Individual Activity: " + Statistics._countInvidiualActivity;
                    content += "\n Or-Gate: " + ICNBuilderV1._countOr;
                    content += "\n And-Gate: " +ICNBuilderV1._countAnd;
                    content += "\n Loop-Gate: " + ICNBuilderV1._countLoop;                   
                    MessageHelper.Notice(content,"ICN Statistics");                                                      
                    break;      
                    
                case 10:                                             
                    // Needs the performer network type. A fresh map replaces StartForm.WTN, is
                    // filled from the log without deliberate-noise edges, gets its activity
                    // counts, and then the graph shows the involvements.
                    if(!StartForm.typeNetwork.equals(StartForm.performerCode))
                    {
                        MessageHelper.Notice("Wrong type of network. Please visualize the WTN then use this function", "Notice");
                        break;
                    }
                    
                    StartForm.WTN = new HashMap<String, HashMap<String, Integer>>();
                    WTNBuilder.BuildWTNwithActivitiesWithoutNoises(xesLogListStrings, arrayPrintXesLog, WTNBuilder._listOfEdgeDeliberateNoise, StartForm.WTN);
                    WTNBuilder.CalculateWTNEdgewithActivitiesInvlove(StartForm.WTN);
                    SetGraphAttribute.ShowActivitiesInvolvements(this.graph );
                    
                    break;
                
                case 11: 
                    
                    // The save dialog answers the literal text NONE when no path is chosen; in
                    // that case nothing is built or written.
                    String _filePath = DiaglogHelper.CallSaveDiaglog();
                    if(_filePath.equals("NONE"))
                    {
                       break;
                    }
                    StartForm.WTN = new HashMap<String, HashMap<String, Integer>>();
                    WTNBuilder.BuildWTNwithActivitiesWithoutNoises(xesLogListStrings, arrayPrintXesLog,
                                                                   WTNBuilder._listOfEdgeDeliberateNoise, StartForm.WTN);
                   
                    ExcelHelper.ExportWTNafterRemovingNoises(_filePath,StartForm.WTN);                    
                    
                    break; 
                    
                case 12:
                    try 
                    {
                       // Parser, SAX and I/O failures are only logged at SEVERE; no message
                       // reaches the user.
                       FenreRix.Controller.ExportAffiliationNetwork(xesLogListStrings, arrayPrintXesLog);
                    } 
                    catch (ParserConfigurationException | SAXException | IOException ex) 
                    {
                       Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    break;
                case 13:

                    // The member list is built from the log only while the affiliation flag is
                    // unset; the Excel export runs either way.
                    if(!AffiliationNetwork.flagCreatedAffiliationNetwork)
                    {
                       AffiliationNetwork.FindListMember(xesLogListStrings, arrayPrintXesLog);
                    }
                    AffiliationNetwork.ExportAffiliationNetworkToExel();
                    break;
                    
                    
                case 14:
                    try 
                    {
                        // Case 14 is the last; any higher index matches no case and does nothing.
                        CalneVex.Controller.FindDependenceMap(this.graph);                           
                                                  
                    } 
                    catch (ParserConfigurationException ex)
                    {
                        Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);    
                    }
                    catch (SAXException ex)
                    {
                        Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    catch (IOException ex)
                    {
                        Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
                    }
            }
            /*-*/
        }
        
        if (source == btnBuildICN)
        {
            // Gate colours are read from the three gate labels at press time, so a new label
            // colour changes only the next build.
            String colorOfAndGate = toHexString(lblColorOfAndGate.getForeground());
            String colorOfOrGate = toHexString( lblColorOfOrGate.getForeground());
            String colorOfLoopGate = toHexString(lblColorOfLoopGate.getForeground());
                       
           ICNBuilderV1.BuildICN(this.graph, listOfVertexWithOccurents,colorOfAndGate,colorOfOrGate,colorOfLoopGate);
        }
        
        
        if(source == btnHighlightWrongICNNode)
        {            
            // The same check that gates XPDL export in case 6, here run only for its highlighting.
            ICNChecker.HighLightNodeNotProcess(graph, listOfVertexWithOccurents);
        }
        
        if ( source == btnDeleteFakeArc)
        {           
             //1.Check if exists sequence a,b and b,a 
             //2.Remove            
             Integer countPairDeleted = GraphAlgorithm.RemoveDeliberateNoises(graph);
             
             // Reports the count of removed pairs, for example 3 pairs deleted; zero gives its own
             // notice.
             if( countPairDeleted > 0)
             {                
                 MessageHelper.Notice(countPairDeleted.toString() + " pairs deleted", "Notice");
             }
             else
             {  
                MessageHelper.Notice("No pair deleted", "Notice");
             }
        }
        
         if(source == btnDeleteArc)
         {
                        
            String fromV = txtFromNode.getText();
            String toV = txtToNode.getText();
            
            // Equal non-empty ids are rejected first; two empty fields pass that check and are
            // then stopped by the empty test.
            if(!CheckNodeFromAndTo())
               return;
            
            if(  fromV.isEmpty() || toV.isEmpty() )
            {                
                MessageHelper.Warning("From Node or To Node is empty. Please fill it.", "Notice");
                return;
            }
            
            // Prints the value of the edge between the two ids on the current graph.
            SetGraphAttribute.PrintEdgeValue(graph, fromV, toV);
        }
         
         
        // Builds a sub-graph holding only the nodes on paths from From to To plus any ids in the
        // keep field, and opens it in a new window on the default screen; all removals act on
        // newGraph, not graph.
        if(source ==  btnFilterAPartOfGraph)
        {            
            if(!CheckNodeFromAndTo())
               return;
            
            String fromV = txtFromNode.getText();
            String toV = txtToNode.getText();
            
            
            HashMap<Integer, List<String> >outPutListMap = new HashMap<Integer, List<String>>();
            GraphAlgorithm newAlgorithm = new GraphAlgorithm();
            
            // Stops before any copying when To cannot be reached from From.
            if (!newAlgorithm.isReachable(graph, fromV, toV))
            {                
                MessageHelper.Notice("No path to filter", "Notice");
                return;
            }                
            // Paths come back in outPutListMap as numbered lists of vertex ids.
            newAlgorithm.GetAllPath(graph, fromV, toV ,outPutListMap);

            // The new window gets a fresh SingleGraph that CopyGraph fills from graph; the removal
            // loop below works only on this one.
            Graph newGraph = new SingleGraph("Sub Graph");
            //Copy new Graph
            newAlgorithm.CopyGraph(graph, newGraph);
                
            // Each vertex is kept once: paths A-B-D and A-C-D give a keep list holding A, B, C and
            // D once each.
            List<String> listOfVertextoKeep =new ArrayList<String>();
                   
            
            //Collect every vertex on the found paths
            for (Map.Entry<Integer, List<String>> entry : outPutListMap.entrySet())
            {
                List<String> edgeList = entry.getValue();
                
                for(String vertex: edgeList)
                {
                   //update to the vertex
                   if(listOfVertextoKeep == null)
                   {
                      listOfVertextoKeep.add(vertex); 
                   }
                   else
                   {
                      if(listOfVertextoKeep.contains(vertex)) 
                         continue;
                      else
                         listOfVertextoKeep.add(vertex);
                   }                   
                }                      
            }
            
            try
            {
               // Extra ids are comma-separated; blank pieces and ids already kept are skipped.
               // Only the two ends of the whole text are trimmed, so " A, B" yields A and " B"
               // with its leading space.
               String[] arrayAlterVertexTokeep = txtNodeToKeep.getText().trim().split(",");
               
               for(Integer i = 0; i < arrayAlterVertexTokeep.length; i++)
               {
                 String vertexToKeep = arrayAlterVertexTokeep[i];
                 if(listOfVertextoKeep.contains(vertexToKeep)) 
                    continue;

                 if(vertexToKeep.length()>0)
                 {
                    listOfVertextoKeep.add(vertexToKeep);
                 }
               }       
            }
            catch(Exception eCheckInput)
            {
                MessageHelper.Warning(eCheckInput.toString(), "Error");
            }
            
            // An empty keep list would remove every node, so the filter stops with a warning.
            if(listOfVertextoKeep.isEmpty())
            {
                MessageHelper.Warning("Sorry, nothing to filter", "Warning");
                return;
            }
            
            /*REMOVE*/
            
            
            Boolean remove=true;
            Boolean notFinish = true;
            
            
            // Passes repeat until one full pass removes no node; each pass drops every node whose
            // id is not in the keep list.
            while(notFinish)
            {
                  notFinish = false;
                  for (Node node : newGraph)
                  {
                    String nodeId = node.getId();
                    remove = true;
                    for(String currentVertex : listOfVertextoKeep)
                    {
                        if(currentVertex.equals(nodeId))
                        {
                            remove=false;
                            break;
                        }
                    }

                    if(remove)
                    {
                        newGraph.removeNode(nodeId);
                        notFinish=true;
                    }            
                  }
            }            
            
            
            //assign the start activity
            
            Variables._startActivity = fromV;
            // The start activity is set to From before the new window opens; a null device sizes
            // that window from the default screen.
            new ControlUI(newGraph,null);
        }
        
        
        // Recolours nodes by id length and excluded substrings, then repaints every edge with the
        // Arc label colour.
        if(source ==  btnHightLightPersonID)
        {            
            String syntax;
             Integer length = 0;
             
            String idLength = txtIDLength.getText();            
            
            
            // An empty length field leaves length at 0; text that is not an integer, such as 5a,
            // stops here with a warning.
            try
            {
                if(idLength.length()>0)
                    length = Integer.parseInt(idLength);
            }
            catch (Exception er)
            {
                MessageHelper.Warning("Text length is not in correct format","error");
                return;
            }
            
            syntax = cmbCompareLength.getSelectedItem().toString();

            String textContains = txtNotContain.getText();
            
            
            String[] containsStrings =  new String[10];
            
            try
            {
                 // split always returns at least one element, so an empty field gives a single
                 // empty string; the ten-slot array is replaced by the split result.
                 containsStrings = textContains.split(",");
            }
            
            catch (Exception ex)
            {
                MessageHelper. Warning("Contains String is not in the corrected format: "+ ex.toString(), "Notice");            
            }        
                        
            // The node colour comes from the Node label and the edge colour in the next call from
            // the Arc label.
            SetGraphAttribute.HightLightPersonId(graph,syntax,toHexString(lblColorOfNode.getForeground())
                                                    ,length,containsStrings);                        
            //Change all edge colour            
            SetGraphAttribute.ChangeAllEdgeColour(graph, toHexString(lblColorOfArc.getForeground()));
                        
        }        
        /*IN:
        *      Current Node
        */
        if(source==btnGetCurrentNode)
        {
            //path
            Path currentRelativePath = Paths.get("");
            // Reads the node id from the file under the working directory into the field; the
            // father-son colouring below refuses to run while that field is empty.
            String s = currentRelativePath.toAbsolutePath().toString();
            String nodeId = FileReadWrite.FileReadline(s+fileGetNodeIdPath);
            txtNodeId.setText(nodeId);               
        }
        
        /*IN:
        *      From Son To Father
        */
        if(source==btnChangeArcColor)
        {
            // Relationship text, three label colours and the node id go to
            // ChangeEdgeColorForGroup; an empty id stops with a warning first.
            String typeRelationShip = cmbNodeRelationShip.getSelectedItem().toString();
            
            String colorHexCodeOfArc = toHexString(lblCorlorOfArcBetweenFatherAndSon.getForeground());
            String colorHexCodeOfFather = toHexString(lblColorOfFather.getForeground());
            String colorHexCodeOfSon = toHexString(lblColorOfSon.getForeground());
            String nodeId = txtNodeId.getText();
            
            
            if(nodeId.length()==0)
            {
                MessageHelper.Warning("Please press Current Node button to choose NodeID first ", "Error");
                return;
            }
            
            SetGraphAttribute.ChangeEdgeColorForGroup(graph, nodeId, typeRelationShip
                                                             ,colorHexCodeOfArc
                                                             , colorHexCodeOfFather
                                                             , colorHexCodeOfSon);
                       
        }
        
       
        
        if(source == btnChooseColor)
        {
               // Only sets the Node label colour; the graph changes when an action that reads that
               // label runs.
               Color c = JColorChooser.showDialog(null, "Choose a Color", Color.BLUE);

               if (c != null) 
               {
                 lblColorOfNode.setForeground(c);
               }
        }
        
        if(source == btnShowBetweenness)
        {
            //Get Relationship
          String typeRelationShip = cmbNodeRelationShip.getSelectedItem().toString();
          // Relationship and comparison are sent as their display text.
          String typeOfCompare = cmbCompareNumberOfArc.getSelectedItem().toString();
            
          String colorHexCodeOfArc = toHexString(lblCorlorOfArcBetweenFatherAndSon.getForeground());
          String colorHexCodeOfFather = toHexString( lblColorOfFather.getForeground());
          String colorHexCodeOfSon = toHexString(lblColorOfSon.getForeground());
          // The number comes from the combo filled by SetComboNumberOfArc; a parse failure warns,
          // leaves numberOfArc at 0, and the colouring still runs.
          String textNumberofArc = cmbNumberOfArc.getSelectedItem().toString();
          
          Integer numberOfArc = 0;
          try
          {
             numberOfArc = Integer.parseInt(textNumberofArc);
          }
          catch (Exception ex)
          {
            MessageHelper.Warning(ex.toString(),"Error");
          }          
          
          // Both branches make the same call except the last argument: true on this window's first
          // Show, false on every later one.
          if (firstTimeComputeBetweenness)
          {                             
              SetGraphAttribute.ChangeEdgeColorForBetweenness(graph, numberOfArc
                            ,typeRelationShip
                            ,typeOfCompare
                            ,colorHexCodeOfArc
                            ,colorHexCodeOfFather
                            ,  colorHexCodeOfSon,firstTimeComputeBetweenness);
              
              firstTimeComputeBetweenness = false;
          }          
          else
          {
              SetGraphAttribute.ChangeEdgeColorForBetweenness(graph, numberOfArc
                            ,typeRelationShip
                            ,typeOfCompare
                              ,colorHexCodeOfArc
                              ,colorHexCodeOfFather
                              ,  colorHexCodeOfSon, false);
          }
        }
        
        if(source == btnExportExcel)
        {
            // Excel export and Delete Others both act only on this window's graph.
            SetGraphAttribute.ExportToExcel(this.graph);
        }
        
        if(source == btnDeleteTheOther)
        {
            SetGraphAttribute.RemoveUnDisplayNode(graph    );
        }
        
       
              
    }
    
    /**
     * Masks off the alpha byte and pads to six hex digits. Pure blue has getRGB 0xFF0000FF;
     * masking leaves 0xFF, which is ff, padded with four zeros to #0000ff. A null colour throws
     * NullPointerException.
     */
    public static final String toHexString(Color colour) throws NullPointerException 
    {
       String hexColour = Integer.toHexString(colour.getRGB() & 0xffffff);
       if (hexColour.length() < 6) 
       {
           hexColour = "000000".substring(0, 6 - hexColour.length()) + hexColour;
       }
       return "#" + hexColour;
    }
    
    
    /**
     * Checked shows occurrence counts using the shared map and flagUnfold; unchecked puts the node
     * ids back.
     */
    private void cbShowNodeLabelItemStateChanged(ItemEvent evt) 
    {
        boolean stateShowNodeOccurents;
        stateShowNodeOccurents = cbShowNodeLabel.isSelected();

        if (stateShowNodeOccurents)
        {
            SetGraphAttribute.ShowNodeOccurent(graph, listOfVertexWithOccurents,flagUnfold);
        }
        else
        {
            SetGraphAttribute.ShowNodeId(graph);
        }    
    }
    
    private void lblColorOfFatherMouseClicked(MouseEvent evt) 
    {
        Color c = JColorChooser.showDialog(null, "Choose a Color", Color.BLUE);
        if (c != null)
        {
           lblColorOfFather.setForeground(c);
        }
    }
    
    /**
     * Cancel returns null and leaves the background as it is; a chosen colour goes to the graph as
     * hex.
     */
    private void ChangeBackgroundColor()
    {
        Color c = JColorChooser.showDialog(null, "Choose a Color", Color.BLUE);
        if (c != null) 
        {            
            String colorHexcode = toHexString(c);
            SetGraphAttribute.ChangeBackgroundColor(graph, colorHexcode);
        }
    }
    
    /**
     * Applies all five label colours in one call: node, arc, And-gate, Or-gate and Loop-gate.
     */
    private void ChangeAllNodeColor()
    {        
        String colorOfNode =  toHexString(lblColorOfNode.getForeground());
        String colorOfArc =   toHexString(lblColorOfArc.getForeground());
        String colorOfAndGate = toHexString(lblColorOfAndGate.getForeground());
        String colorOfOrGate =  toHexString( lblColorOfOrGate.getForeground());
        String colorOfLoopGate =  toHexString(lblColorOfLoopGate.getForeground());               
        SetGraphAttribute.ChangeColorForAll(graph, colorOfNode, colorOfArc, colorOfAndGate, colorOfOrGate, colorOfLoopGate);
    }
       
    /**
     * Builds the setup form; a parser, SAX or I/O failure is logged and no form appears. The XPDL
     * method below follows the same pattern.
     */
    private void SettingGraphVizProperties()
    {
        SetupGraphvizProperties frmMainForm = null;
        try 
        {
           frmMainForm = new SetupGraphvizProperties();
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IOException ex)
        {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (frmMainForm != null)
            frmMainForm.setVisible(true);
    }
    
    
    private void SettingXPDLProperties()
    {
        SetupXPDLProperties frmMainForm = null;
        try {
           frmMainForm = new SetupXPDLProperties();
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IOException ex)
        {
            Logger.getLogger(ControlUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (frmMainForm != null)
            frmMainForm.setVisible(true);
    }
    
    private void lblColorOfSonMouseClicked(MouseEvent evt) 
    {
        Color c = JColorChooser.showDialog(null, "Choose a Color", Color.BLUE);
        if (c != null) 
        {
            lblColorOfSon.setForeground(c);
        }
    }

    /**
     * Stores the file, shows its name in lbl_graphPath and prints the name to standard output.
     */
    public void openGraph(File f)
    {
        this.graph_file = f;
        lbl_graphPath.setText(this.graph_file.getName());
        System.out.println("Opening: " + this.graph_file.getName()
             + ".\n");
    }

    /**
     * Wheel zoom on the graph view. While zoomed in, each step first nudges the view centre one
     * unit toward the pointer's cell in a grid cut at x 400 and 800 and y 300 and 600: a point at
     * 900, 100 gives move(1, 1), the middle cell gives move(0, 0). When not zoomed in the view is
     * reset instead.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        if(vw != null)
        {
            Integer notches = e.getWheelRotation();
            Point point = e.getPoint();
            double i = vw.getCamera().getViewPercent();
           

            if(i < 1)
            {
               if(point.getX()< 400)
               {
                  if(point.getY() < 300) 
                  vw.getCamera().getViewCenter().move(-1,1);
                  else if(point.getY() < 600)
                  vw.getCamera().getViewCenter().move(-1,0);           
                  else
                  vw.getCamera().getViewCenter().move(-1,-1);
               }
               else if(point.getX()<800)
               {
                  if(point.getY() < 300)
                  vw.getCamera().getViewCenter().move(0,1);             
                  else if(point.getY() < 600)
                  vw.getCamera().getViewCenter().move(0,0);
                  else
                  vw.getCamera().getViewCenter().move(0,-1);
               }
               else
               {
                  if(point.getY() < 300)
                  vw.getCamera().getViewCenter().move(1,1);             
                  else if(point.getY() < 600)
                  vw.getCamera().getViewCenter().move(1,0);
                  else
                  vw.getCamera().getViewCenter().move(1,-1);
               }
            }
            else
            {
               vw.getCamera().resetView();
            }

            // i was read before any reset, so the new percent scales that old value: wheel down
            // from 0.5 gives 0.55 and shows more of the graph, wheel up gives 0.45.
            if(notches > 0)
               vw.getCamera().setViewPercent(i* 1.1);
            else
               vw.getCamera().setViewPercent(i * 0.9);
        }
    }

   /**
    * Click listener for the current view; loadGraph closes the old one before making a new one,
    * and FitScreen closes it when moving screens.
    */
   NodeClickListener clisten = null;
   private Viewer vwr = null;
   /**
    * Puts a graph into this window: closes the old click listener, removes the old view, asks
    * MLogic for a viewer of g, adds an embedded view at the rectangle from init, wires listeners
    * and auto layout, and refills the betweenness combo. Calling it again replaces the graph.
    */
   public void loadGraph(Graph g)
   {
      if(clisten != null)
         clisten.viewClosed(null);

      if(vw != null)
         jfrm.remove(vw);

      vwr = MLogic.simulate_graph(g);
      graph = g;
      
      // false keeps the view inside jfrm instead of opening it in a frame of its own.
      vw = vwr.addDefaultView(false);
      vw.setSize(gUIProp.width, gUIProp.height);
      vw.setLocation(gUIProp.posx, gUIProp.posy);

      /*Listener(s)*/
      ViewerPipe fromViewer = vwr.newViewerPipe();
      // The pipe carries viewer events to the click listener, which also gets the view and
      // MLogic's graph.
      clisten = new NodeClickListener(fromViewer, vw, MLogic.getGraph());
      fromViewer.addViewerListener(clisten);
      // The key handler only receives keys while the view has focus, which is why the Apply notice
      // asks the user to click inside the graph before pressing Space.
      vw.addMouseWheelListener(this);
      vw.addMouseMotionListener(this);
      vw.addKeyListener(this);
      vwr.enableAutoLayout();
      
       // The content pane has a null layout, so the constraint text does not place the view; the
       // size and location set above do.
       jfrm.add(vw,"Before");

       // Done last so the betweenness choices match the graph just loaded.
       SetComboNumberOfArc();
   }
   
   @Override
   public void mouseDragged(MouseEvent e)
   {}

   @Override
   public void mouseMoved(MouseEvent e)
   {
      if(vw != null)
      {}
   }
   
   @Override
   public void keyTyped(KeyEvent e)
   {}
   
   /**
    * Keys drive the camera and trace playback: minus multiplies the view percent by 1.05, plus by
    * 0.85, 0 resets, Space or n step forward and p steps back. From 1.0, one plus gives 0.85 and a
    * minus after it gives 0.8925; other keys do nothing.
    */
   @Override
   public void keyPressed(KeyEvent e)
   {
      char character = e.getKeyChar();
      Point mouse_point = MouseInfo.getPointerInfo().getLocation();
      double i = vw.getCamera().getViewPercent();
      
      switch(character)
      {
         //zoom out
         case '-':
            vw.getCamera().setViewPercent(i * 1.05);
            break;
         
         //zoom in
         case '+':
            vw.getCamera().setViewPercent(i * 0.85);
            break;
            
         //reset view
         case '0':
            vw.getCamera().resetView();
            break;
        
         //Viewtrace process
         case ' ':
            DetailPanelHelper.ViewTraceProcessOnMap(graph,1);
            break;
         case 'n':  
            DetailPanelHelper.ViewTraceProcessOnMap(graph, 1);
            break;
         case 'p': 
            DetailPanelHelper.ViewTraceProcessOnMap(graph, -1);
            break;
            
      }     
   }
    
    @Override
    public void keyReleased(KeyEvent e)
    {}

    /**
     * Each click replaces the From text with the node id read from the node-id file; the To
     * handler below does the same for its field.
     */
    private void txtFromNodeMouseClicked(MouseEvent evt) 
    {
      Path currentRelativePath = Paths.get("");
      String s = currentRelativePath.toAbsolutePath().toString();
      String nodeId = FileReadWrite.FileReadline(s+fileGetNodeIdPath);
      txtFromNode.setText(nodeId);                                
    }                                      
    private void txtToNodeMouseClicked(MouseEvent evt) 
    {
      Path currentRelativePath = Paths.get("");
      String s = currentRelativePath.toAbsolutePath().toString();
      String nodeId = FileReadWrite.FileReadline(s+fileGetNodeIdPath);
      txtToNode.setText(nodeId); 
    }                                     
                                           
    /**
     * Adds the node id from the file to the keep field when From and To are both empty or both
     * filled, whether or not the id equals one of them; when only one is filled nothing is added.
     */
    private void txtNodeToKeepMouseClicked(MouseEvent evt) 
    {                                           
        Path currentRelativePath = Paths.get("");
        String s = currentRelativePath.toAbsolutePath().toString();
        String nodeId = FileReadWrite.FileReadline(s+fileGetNodeIdPath);
        String fromV = txtFromNode.getText();
        String toV =txtToNode.getText();

         
        if(fromV.length()==0 && toV.length()==0 )
        {
           
           InsertVertexToKeep(nodeId);
        }
        
        if( fromV.length() > 0 && toV.length() >0 )
        {
            if(nodeId.equals(fromV) || nodeId.equals(toV))
            {
               
               InsertVertexToKeep(nodeId);
            }
            else
            {
                 InsertVertexToKeep(nodeId);
            }
        }       
    }
    
    
    /**
     * Appends with a comma separator. The duplicate test searches the whole field text for the id,
     * so with A12 in the field an id of A1 is not appended.
     */
    private void InsertVertexToKeep(String nodeId)
    {
       if(txtNodeToKeep.getText().length()==0)
        {
               String newText = nodeId;
               txtNodeToKeep.setText(newText);
        }
        else
            {
                 String currentText = txtNodeToKeep.getText();              
                 if(!currentText.contains(nodeId))
                 {
                    String newText = txtNodeToKeep.getText() +"," + nodeId;
                    txtNodeToKeep.setText(newText);
                 }
            }
    }
    
    
    
    /**
     * The listener and the list it serves are static and shared by every ControlUI. Each window
     * built with the detail frame takes it off the list and registers it again, so it is there once.
     */
    public static ListSelectionListener listSelectionListener = new ListSelectionListener()
    {
        @Override
        public void valueChanged(ListSelectionEvent listSelectionEvent)
        {
            // Events fired while the selection is still changing are skipped, so each finished
            // change is handled once.
            boolean adjust = listSelectionEvent.getValueIsAdjusting();
            if (!adjust)
            {
                JList list = (JList) listSelectionEvent.getSource();
                int[] selections = list.getSelectedIndices();
                Object[] selectionValues = list.getSelectedValues();
                
                int n = selections.length;                
                
                
                for (int i = 0; i < n; i++)
                {     
                    String fileName = selectionValues[i].toString();
                    //path
                    String defaultPath = Paths.get("").toAbsolutePath().toString();
                    // Each selected name is shown in turn from images/Cook under the working
                    // directory: with /work and step1.png the path is /work/images/Cook/step1.png.
                    String imagePath = defaultPath + "/images/Cook/"+ fileName;
                    DetailPanelHelper.DisplayImage(imagePath);
                }
            }
        }
    };
    
}
