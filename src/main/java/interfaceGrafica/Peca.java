package interfaceGrafica;

import selriBex.Pedra;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Hand piece that starts a move drag of its Pedra, while enabled, and hides itself when it was
 * dropped on the board.
 */
public class Peca extends JLabel implements DragGestureListener,DragSourceListener{
	
	protected static final long serialVersionUID = 1L;
	protected DragSource fonteArrasto;
	protected ImageIcon icone;
	protected Pedra pedra;
	
	public Peca(Pedra p){
		pedra = p;
		String nomePeca = p.getPeca();
		setText(" ");
		icone = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
		setIcon(icone);
		fonteArrasto = new DragSource();
		// Lets a press-and-drag on the label start the transfer.
		fonteArrasto.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}

	public void dragGestureRecognized(DragGestureEvent evento) {

		// During the opponent's turn the hand is disabled and no stone leaves it.
		if (!isEnabled()) {
			return;
		}
		Transferable transferidor = new TransferidorPedra(pedra);
		fonteArrasto.startDrag(evento,DragSource.DefaultCopyDrop,transferidor,this);		
	}

	public void dragEnter(DragSourceDragEvent evento) {
	}

	public void dragOver(DragSourceDragEvent evento) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dropActionChanged(DragSourceDragEvent evento) {
	}

	/**
	 * Hides only when the drop took place; a stone released elsewhere stays in the hand.
	 */
	public void dragDropEnd(DragSourceDropEvent evento) {		
		if (evento.getDropSuccess()) {
			this.setVisible(false);
		}
	}

}
