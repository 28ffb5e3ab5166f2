package gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import enums.Scenario;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as a user does, through MainWindow.main, and drives it with the real
 * buttons. Each test class runs in a JVM of its own (see pom.xml), since the wizard keeps its
 * values in the static fields of DefaultValues.
 */
public abstract class GuiTestCase {

	protected static final String ABSORPTION_FILE = new File("data/absorption_scattering.csv").getAbsolutePath();

	@Before
	public void startProgram() throws Exception {
		// Initialised first on the event thread, while the toolkit thread handles the mouse entering
		// a new window, the class MouseEvent can deadlock: it is initialised here, before any window.
		Class.forName(MouseEvent.class.getName());
		MainWindow.main(new String[0]);
		idle();
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/** Waits until the events queued so far have been handled. */
	protected static void idle() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The panel the frame shows now. */
	protected static JPanel panel() {
		return (JPanel) MainWindow.frmQuantumSatelliteCommunication.getContentPane().getComponent(0);
	}

	/** Clicks the title image of the main panel. */
	protected static void clickTitleImage() throws Exception {
		JLabel image = find(panel(), JLabel.class, "");
		SwingUtilities.invokeLater(() -> image.dispatchEvent(
				new MouseEvent(image, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false)));
		idle();
	}

	/** From the title image through the wizard, with its values as they are, to the scenario's panel. */
	protected static void openScenario(Scenario scenario) throws Exception {
		clickTitleImage();
		click("Simulation");
		JComboBox<Scenario> scenarios = field(panel(), "scenarioComboBox");
		SwingUtilities.invokeAndWait(() -> scenarios.setSelectedItem(scenario));
		for (int step = 0; step < 5; step++) {
			click("Next >>");
		}
	}

	/** Clicks the first button with this text in the current panel. */
	protected static void click(String text) throws Exception {
		click(find(panel(), AbstractButton.class, text));
	}

	/** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
	protected static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}

	/** Depth-first search for a component of the type, with the text for buttons and labels. */
	protected static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component component : root.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(textOf(component)))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Component component) {
		if (component instanceof AbstractButton) {
			return ((AbstractButton) component).getText();
		}
		if (component instanceof JLabel) {
			return ((JLabel) component).getText();
		}
		return null;
	}

	/** Waits for a showing dialog that holds a component of the type. */
	protected static <T extends Component> T dialogWith(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && find((JDialog) window, type, null) != null) {
					return find((JDialog) window, type, null);
				}
			}
			return null;
		});
	}

	/** Closes the message dialog that shows now and returns its title and message. */
	protected static String closeMessage() throws Exception {
		JOptionPane pane = dialogWith(JOptionPane.class);
		JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(pane);
		String text = dialog.getTitle() + ": " + pane.getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);
		idle();
		return text;
	}

	/** Picks the file in the file chooser that shows now. */
	protected static void chooseFile(String path) throws Exception {
		JFileChooser chooser = dialogWith(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(path));
			chooser.approveSelection();
		});
		idle();
	}

	/** A private field of a panel or of another object. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Types the text into the panel's text field of this name. */
	protected static void type(Object owner, String name, String text) throws Exception {
		JTextField textField = field(owner, name);
		SwingUtilities.invokeAndWait(() -> textField.setText(text));
	}

	/** The number a label of the panel shows. */
	protected static double number(Object owner, String name) throws Exception {
		return Double.parseDouble(GuiTestCase.<JLabel>field(owner, name).getText());
	}

	/** Collects from now on the components that are repainted off the event dispatch thread. */
	protected static List<JComponent> watchTheEventThread() {
		List<JComponent> offTheEventThread = new CopyOnWriteArrayList<JComponent>();
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent component, int x, int y, int width, int height) {
				if (!SwingUtilities.isEventDispatchThread()) {
					offTheEventThread.add(component);
				}
				super.addDirtyRegion(component, x, y, width, height);
			}
		});
		return offTheEventThread;
	}

	/** Polls the condition until it gives a value, for at most two minutes. */
	protected static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end) {
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	protected static <T> T assertShows(Class<T> type) {
		Object shown = panel();
		assertNotNull(shown);
		if (!type.isInstance(shown)) {
			fail("shows " + shown.getClass().getSimpleName() + " instead of " + type.getSimpleName());
		}
		return type.cast(shown);
	}
}
