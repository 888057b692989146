/*
 * Draws scroll bars in a light gradient style on top of the Metal look and feel. Swing calls
 * createUI to get an instance, then asks it for the thumb bounds, thumb and track painting and the
 * two arrow buttons. The thumb is a beveled twelve-point polygon filled with a gradient and
 * outlined in grey; the track is a gradient with a line along each side edge.
 */
package ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class MyScrollBarUI extends MetalScrollBarUI {
	
	   /**
	    * A vertical thumb is always 24 pixels wide whatever width the layout computes; only the
	    * height is kept. A horizontal thumb keeps its bounds.
	    */
	   protected void setThumbBounds(int x, int y, int width, int height) {
	        super.setThumbBounds(x, y, scrollbar.getOrientation() == JScrollBar.VERTICAL ? 24 : width, height);
	    }
	   
	/**
	 * Static factory Swing uses to install this delegate; each call returns a new instance.
	 */
	public static ComponentUI createUI(JComponent c) {
        return new MyScrollBarUI();
    }
	
	/**
	 * Nothing is drawn for a disabled scroll bar, so only the track shows.
	 */
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (!c.isEnabled()) {
			return;
		}
		// Moves the origin to the thumb corner so the polygon uses thumb-relative coordinates; the
		// final translate undoes it so later painting is not shifted.
		g.translate(thumbBounds.x, thumbBounds.y);
		if (this.scrollbar.getOrientation() == JScrollBar.VERTICAL) {  
			int w = thumbBounds.width;
			int h = thumbBounds.height;
			  Color c1=new Color(252,252,252);
			Color c2 = new Color(207, 207, 207);
			// On a vertical thumb the shade runs left to right across its width; the horizontal
			// branch runs top to bottom.
			GradientPaint gp = new GradientPaint(0, 0, c1, thumbBounds.width,
					0, c2);
			Graphics2D g2d = (Graphics2D) g;

			g2d.setPaint(gp);
			// Corners are cut by two pixels; with w=24 and h=50 the outline runs
			// (2,0),(20,0),(21,1),(22,2),(22,47),(21,48),(20,49),(2,49),(1,48),(0,47),(0,2),(1,1),
			// leaving two columns free on the right.
			int[] x={2,w-4,w-3,w-2,w-2,w-3,w-4,2,1,0,0,1};
			int[] y={0,0,1,2,h-3,h-2,h-1,h-1,h-2,h-3,2,1};
			g2d.fillPolygon(x, y, x.length);
			g2d.setColor(new Color(161, 164, 167));
			g2d.drawPolygon(x,y,x.length);
		} else {
			int w = thumbBounds.width;
			int h = thumbBounds.height;
			  Color c1=new Color(252,252,252);
			Color c2 = new Color(207, 207, 207);
			GradientPaint gp = new GradientPaint(0, 0, c1, 0, thumbBounds.height, c2);
			Graphics2D g2d = (Graphics2D) g;
			g2d.setPaint(gp);
			int[] x={2,w-4,w-3,w-2,w-2,w-3,w-4,2,1,0,0,1};
			int[] y={0,0,1,2,h-3,h-2,h-1,h-1,h-2,h-3,2,1};
			g2d.fillPolygon(x, y, x.length);
			g2d.setColor(new Color(161, 164, 167));
			g2d.drawPolygon(x,y,x.length);
		}
		g.translate(-thumbBounds.x, -thumbBounds.y);
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		Graphics2D g2 = (Graphics2D) g;
		// The gradient runs from x=0 to trackBounds.width in component coordinates, not from the
		// track's own left edge.
		g2.setPaint(
				new GradientPaint(0f, 0f, new Color(240, 240, 240), trackBounds.width, 0f, new Color(253, 253, 253)));
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width - 1, trackBounds.height);
		g.setColor(new Color(187, 190, 192));
		// Both side lines start two pixels above the track top.
		g.drawLine(trackBounds.x, trackBounds.y-2, trackBounds.x, trackBounds.y + trackBounds.height);
		g.drawLine(trackBounds.x + trackBounds.width - 1, trackBounds.y-2, trackBounds.x + trackBounds.width - 1,
				trackBounds.y + trackBounds.height);

	}
	
	 /**
	  * The orientation argument is ignored; this always gives the down-arrow button, loaded from a
	  * path relative to the working directory.
	  */
	 protected JButton createIncreaseButton(int orientation) {
	        GradientButton jb = new GradientButton(null, new ImageIcon("pic/scroll-down.png"), new Color(186, 188, 189), new Color(148, 150, 153),
	                false, true);
	        // Negative margins let the icon use the button's full 23 by 21 size; not focusable, so
	        // clicking it does not take keyboard focus.
	        jb.setMargin(new Insets(-2, -2, -2, -2));
	        jb.setBorder(new RoundBorder(new Color(171, 172, 174), false, true));
	        jb.setPreferredSize(new Dimension(23,21));
	        jb.setFocusable(false);
	        return jb;
	    }
	 
	 /**
	  * Mirror of the increase button with the up arrow and the two boolean flags of the button and
	  * border swapped.
	  */
	 protected JButton createDecreaseButton(int orientation) {
	        GradientButton jb = new GradientButton(null, new ImageIcon("pic/scroll-up.png"), new Color(186, 188, 189), new Color(148, 150, 153),
	                true, false);
	        jb.setMargin(new Insets(-2, -2, -2, -2));
	        jb.setBorder(new RoundBorder(new Color(171, 172, 174), true, false));
	        jb.setPreferredSize(new Dimension(23,21));
	        jb.setFocusable(false);
	        return jb;
	    }

}
