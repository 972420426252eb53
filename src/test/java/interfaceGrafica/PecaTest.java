/*
 * Tests the drag side of Peca, the component that shows one Pedra in the hand, without opening a
 * window. A finished drag hides the piece only when the drop succeeded with a move, and a disabled
 * piece starts no drag at all. Both tests share one Peca built around Pedra(19, 3, 4).
 */
package interfaceGrafica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import selriBex.Pedra;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PecaTest {

	private final Peca peca = new Peca(new Pedra(19, 3, 4));

	@Test
	public void someDaMaoSoQuandoCaiNaMesa() {
		// The recognizer and gesture exist only so that a DragSourceContext can be built around
		// the Peca; the lambda listener ignores every gesture.
		int mover = DnDConstants.ACTION_MOVE;
		DragGestureRecognizer reconhecedor = new DragSource().createDefaultDragGestureRecognizer(peca, mover,
				e -> { });
		DragGestureEvent gesto = new DragGestureEvent(reconhecedor, mover, new Point(), Arrays.asList(
				new MouseEvent(peca, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		DragSourceContext arrasto = new DragSourceContext(gesto, null, null, null,
				new TransferidorPedra(peca.pedra), peca);
		// A drop reported as failed with ACTION_NONE must leave the piece visible in the hand; the
		// successful ACTION_MOVE drop that follows is what hides it.
		peca.dragDropEnd(new DragSourceDropEvent(arrasto, DnDConstants.ACTION_NONE, false));
		assertTrue(peca.isVisible());
		peca.dragDropEnd(new DragSourceDropEvent(arrasto, mover, true));
		assertFalse(peca.isVisible());
	}

	@Test
	public void maoDesabilitadaNaoArrasta() {
		List<Transferable> arrastos = new ArrayList<Transferable>();
		// Swaps in a drag source that records each Transferable instead of starting a real drag,
		// so the size of arrastos shows whether a drag began.
		peca.fonteArrasto = new DragSource() {
			private static final long serialVersionUID = 1L;

			@Override
			public void startDrag(DragGestureEvent gesto, Cursor cursor, Transferable t, DragSourceListener ouvinte) {
				arrastos.add(t);
			}
		};
		peca.setEnabled(false);
		// A null gesture is enough here, since the test only checks whether startDrag is reached.
		peca.dragGestureRecognized(null);
		assertTrue(arrastos.isEmpty());
		peca.setEnabled(true);
		peca.dragGestureRecognized(null);
		assertEquals(1, arrastos.size());
	}

}
