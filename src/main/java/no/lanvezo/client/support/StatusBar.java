package no.lanvezo.client.support;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/*
 * A StatusBar has two main types of components: text strings and arbitrary Components. Normally you only need one
 * StatusBar per frame/window. In StatusBar, you can add components and/or text, and the text and components will be
 * placed. If you want to place many "statuses" on the StatusBar, simply call addComponent() repeatedly.
 *
 */
public class StatusBar extends JPanel {
	/**
	 * Alignment values accepted by addComponent; any other value throws IllegalArgumentException.
	 */
	public final static int LEFT = 0;
	public final static int RIGHT = 1;

	private JPanel leftPane = new JPanel();
	private JPanel rightPane = new JPanel();
	private Font msgFont = null;

	public StatusBar() {
		// Consruct left hand pane
        LayoutManager rightToLeft = new BoxLayout(leftPane, BoxLayout.X_AXIS);
        leftPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        leftPane.setLayout(rightToLeft);

        // And right hand pane...
        LayoutManager leftToRight = new BoxLayout(rightPane, BoxLayout.X_AXIS);
        rightPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        rightPane.setLayout(leftToRight);

        // The status bar layout
        LayoutManager sLayout = new BoxLayout(this, BoxLayout.X_AXIS);
        this.setLayout(sLayout);

        Border border = BorderFactory.createRaisedBevelBorder();
        this.setBorder(border);

        // add panes
        super.add(leftPane);
        // Glue on both sides of the blank label pushes leftPane to the left edge and rightPane to
        // the right edge.
        super.add(Box.createHorizontalGlue());
        super.add(new JLabel(" "));
        super.add(Box.createHorizontalGlue());
        super.add(rightPane);
	}

    /**
     * Plain add calls place the component in the left pane.
     */
    public Component add(Component component) {
        addComponent(component, LEFT);
        return component;
    }

    public Component add(String msg) {
        return addComponent(getLabel(msg), LEFT);
    }

	public Component addComponent(Component component, final int ALIGNMENT) {
		return addComponent(component, ALIGNMENT, 0, false);
	}

	public Component addComponent(final Component component, final int ALIGNMENT, final int timer, boolean bell) {
		switch(ALIGNMENT) {
			case LEFT:
    			leftPane.add(component);
				break;
			case RIGHT:
    			rightPane.add(component);
				break;
			default:
				throw new IllegalArgumentException("Alignment must be either LEFT or RIGHT");
		}
		refreshStatusBar(bell);
		// timer is in milliseconds; zero or less keeps the component until it is removed. Each
		// timed component gets its own thread, and an interrupt removes the component early.
		if (timer > 0) {

			// Remove the component again once the timer has run out.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    // Wait for the countdown:
                    try {
                        Thread.sleep(timer);
                    }
                    catch (InterruptedException ie) {
                    }
                    // The panes are changed on the Event Dispatch Thread only.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            removeComponent(component);
                        }
                    });
                }
            });
            // Fire the thread:
            t.start();

		}
		return component;
	}

	public Component addTextLeft(String msg) {
		return addComponent(getLabel(msg), LEFT, 0, false);
	}

	public Component addTextRight(String msg) {
		return addComponent(getLabel(msg), RIGHT, 0, false);
	}

    public Component addTextLeft(String msg, int timer, boolean bell) {
   		return addComponent(getLabel(msg), LEFT, timer, bell);
     }

    public Component addTextRight(String msg, int timer, boolean bell) {
   		return addComponent(getLabel(msg), RIGHT, timer, bell);
    }

	public void setMessageFont(Font font) {
		msgFont = font;
	}

	public void removeComponent(Component component) {
		// remove it from all possible panes, as we don't know
		// for sure where it is
		leftPane.remove(component);
		rightPane.remove(component);
		refreshStatusBar(false);
	}

	public void removeMessage(String msg) {
		JLabel l = identifyLabel(msg);
		if(l != null) {
			removeComponent(l);
		}
	}

	/**
	 * Layout and repaint run later on the Event Dispatch Thread, so this can be called from any
	 * thread. The beep follows the repaint request.
	 */
	private void refreshStatusBar(boolean bell) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				invalidate();
				validate();
				repaint();
				if (bell) {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
	}

    private JLabel getLabel(String msg) {
		JLabel label = new JLabel(msg);
		if (msgFont != null) {
			label.setFont(msgFont);
		}
		return label;
	}

    /**
     * Returns the first label with exactly this text, left pane before right, so with duplicate
     * messages one call removes only one of them.
     */
    private JLabel identifyLabel(String msg) {
		int leftCount = leftPane.getComponentCount();
		for(int i = 0;i < leftCount;i++) {
			Component c = leftPane.getComponent(i);
			if(c instanceof JLabel ) {
				JLabel label = (JLabel) c;
				if(label.getText().equals(msg) ) {
					return label;
				}
			}
		}
		int rightCount = rightPane.getComponentCount();
		for(int i = 0;i < rightCount;i++) {
			Component c = rightPane.getComponent(i);
			if(c instanceof JLabel) {
				JLabel label = (JLabel) c;
				if(label.getText().equals(msg) ) {
					return label;
				}
			}
		}
		return null;
	}
}
