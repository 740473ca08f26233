/*
 * Handles slider change events by casting the event source to a JSlider and reading its adjusting
 * flag.
 */
package gr.brimeza.ee.dsproject.crush;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
        // The cast fails if this listener is registered on a non-JSlider source.
        JSlider source = (JSlider)e.getSource();
        source.getValueIsAdjusting();
    }
}
