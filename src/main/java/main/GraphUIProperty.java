package main;

/**
 * Size and place of the graph view inside the window.
 */
public class GraphUIProperty {
    public int width;
    public int height;
    public int posx;
    public int posy;
}
