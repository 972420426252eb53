/*
 * Shows the domino board as a drop target for stones dragged from the hand. dragEnter loads a
 * preview image by the stone's name. dragOver moves the preview and picks the end (ponta) whose
 * placement cursor lies near the pointer. drop takes the Pedra, draws it through posicionarPeca
 * and reports it with that end to iG. The fields ponta, the four end cursors, pecaLargura,
 * pecaAltura and jLabelAtual are shared by posicionarPeca, reverterDisposicao and
 * atualizarDisposicao, so they must still hold the last placement when an undo or an update runs.
 */
package interfaceGrafica;

import selriBex.Pedra;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PainelAreaJogo extends JPanel implements DropTargetListener{

	protected static final long serialVersionUID = 1L;
	protected InterfaceGrafica iG;
	protected ImageIcon iconePeca;
	// ponta: 1 = esquerda, 2 = direita, 3 = cima, 4 = baixo
	protected int pecaX,pecaY,pecaLargura,pecaAltura,posicaoX,posicaoY,pecaCimaX,
		pecaCimaY,pecaBaixoX,pecaBaixoY,pecaDireitaX,pecaDireitaY,pecaEsquerdaX,pecaEsquerdaY,ponta;
	/**
	 * posicionarPeca reads the first and last stone of disposPedras for ends 1 and 2, and the last
	 * stone of ptaC and ptaD for ends 3 and 4, to orient the new stone.
	 */
	protected LinkedList<Pedra> disposPedras,ptaC,ptaD;
	/**
	 * While true, dragOver shows green everywhere and the next stone goes to the fixed centre
	 * position; the first posicionarPeca clears it.
	 */
	protected boolean primeiraJogada;
	/**
	 * jLabelMovimento is the preview that follows the pointer; jLabelAtual is only the latest
	 * placed label, which is all reverterDisposicao can remove.
	 */
	protected JLabel jLabelMovimento,jLabelAtual;
	
	public PainelAreaJogo(InterfaceGrafica interfaceGrafica) {
		new DropTarget(this,this);
		iG = interfaceGrafica;
		ponta = 1;
		// With no layout manager the labels keep the absolute bounds given by setBounds.
		setLayout(null);
		jLabelMovimento = new JLabel();
		add(jLabelMovimento);
		primeiraJogada = true;
		disposPedras = new LinkedList<Pedra>();
		ptaC = new LinkedList<Pedra>();
		ptaD = new LinkedList<Pedra>();
	}
	
	/**
	 * ponta 1 and 2 place the first and last piece of d, 3 and 4 the last piece of c and db. Any
	 * other value places nothing but still replaces the lists.
	 */
	public void atualizarDisposicao(LinkedList<Pedra> d,LinkedList<Pedra> c,LinkedList<Pedra> db, int ponta){
		// Set first because posicionarPeca switches on the field. Placement runs before the lists
		// are replaced, so it compares the stone with the stones of the lists held until now, not
		// of d, c and db.
		this.ponta = ponta;
		switch (ponta) {
			case 1: {
				posicionarPeca(d.getFirst());break;
			}
			case 2: {
				posicionarPeca(d.getLast());break;
			}
			case 3: {
				posicionarPeca(c.getLast());break;
			}
			case 4: {
				posicionarPeca(db.getLast());break;
			}
		}
		disposPedras = d;
		ptaC = c;
		ptaD = db;
					
	}
	
	public void dragEnter(DropTargetDragEvent evento) {
		try{
			Transferable t = evento.getTransferable();
			// Only the name string is read here, to load the upright image from /imagens/; the
			// Pedra itself is read in drop.
			if(t.isDataFlavorSupported(DataFlavor.stringFlavor)){
				evento.acceptDrag(DnDConstants.ACTION_MOVE);
				String nomePeca = (String)t.getTransferData(DataFlavor.stringFlavor);
				iconePeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
				jLabelMovimento.setIcon(iconePeca);
				jLabelMovimento.setVisible(true);
				repaint();
			}
			else{
				evento.rejectDrag();
			}
		}
		catch (IOException r){evento.rejectDrag();}
		catch (UnsupportedFlavorException r){evento.rejectDrag();}
	}
	public void dragOver(DropTargetDragEvent evento){
		Point ponto = evento.getLocation();
		posicaoX = ponto.x;
		posicaoY = ponto.y;
		Border borda;
		if(primeiraJogada){
			borda = BorderFactory.createLineBorder(Color.GREEN, 1);
		}
		else{
			// Top, bottom, right and left are tested in that order, so a point inside two windows
			// takes the first. Example: after a first non-double, pecaCimaX is 1500, so the top is
			// chosen for x from 1490 to 1560 with y below 1400.
			if((retorneMin(pecaCimaX)<=posicaoX && posicaoX<=retorneMax(pecaCimaX)) && posicaoY< 1400){
				ponta = 3;
				borda = BorderFactory.createLineBorder(Color.GREEN, 1);				
			}
			else if((retorneMin(pecaBaixoX)<=posicaoX && posicaoX<=retorneMax(pecaBaixoX)) && posicaoY>1600){
				ponta = 4;
				borda = BorderFactory.createLineBorder(Color.GREEN, 1);			
			}
			else if(posicaoX>1550 && (retorneMin(pecaDireitaY)<=posicaoY && posicaoY<=retorneMax(pecaDireitaY))){
				ponta = 2;
				borda = BorderFactory.createLineBorder(Color.GREEN, 1);				
			}
			else if(posicaoX<1499 && (retorneMin(pecaEsquerdaY)<=posicaoY && posicaoY<=retorneMax(pecaEsquerdaY))){
				ponta = 1;
				borda = BorderFactory.createLineBorder(Color.GREEN, 1);				
			}
			else{
				// Outside every window the border turns red and ponta falls back to 1.
				ponta = 1;
				borda = BorderFactory.createLineBorder(Color.RED, 1);				
			}
		}
		jLabelMovimento.setBorder(borda);
		// The preview is always drawn 50 by 100, with its top-left corner at the pointer.
		jLabelMovimento.setBounds(new Rectangle(posicaoX, posicaoY, 50, 100));
		repaint();
	}
	
	/**
	 * Together with retorneMax this forms a window from 10 below to 60 above a cursor coordinate.
	 */
	private int retorneMin(int peca) {
		return peca - 10;		
	}
	private int retorneMax(int peca) {
		return peca + 60;		
	}
	
	public void dragExit(DropTargetEvent evento){
		jLabelMovimento.setVisible(false);
	}
	
	public void drop(DropTargetDropEvent evento){
		jLabelMovimento.setVisible(false);
		try{
			Transferable t = evento.getTransferable();
			Pedra p = (Pedra)t.getTransferData(TransferidorPedra.pedraFlavor);
			if(t.isDataFlavorSupported(TransferidorPedra.pedraFlavor)){
				evento.acceptDrop(DnDConstants.ACTION_MOVE);
				evento.getDropTargetContext().dropComplete(true);
					
				// An empty line means this is the first stone; adding it gives later stones a
				// neighbour, and posicionarPeca then draws it at the centre.
				if(disposPedras.isEmpty()){
					disposPedras.addFirst(p);
				}
				posicionarPeca(p);
				// ponta is the end left by dragOver; on the first stone posicionarPeca has reset
				// it to 1.
				iG.informarPecaJogada(p, ponta);
			}
			else{
				evento.rejectDrop();
			}
		}
		catch (IOException r){evento.rejectDrop();}
		catch (UnsupportedFlavorException r){evento.rejectDrop();}		
	}
	
	/**
	 * Draws the stone at the cursor of the current end, picks an upright or lying image and name
	 * order, then moves that cursor past the stone.
	 */
	private void posicionarPeca(Pedra p) {
		int lA,lB;
		String nomePeca;
		lA = p.getLadoA();
		lB = p.getLadoB();
		nomePeca = p.getPeca();
		ImageIcon imagemPeca = null;
		
		// Doubles stand upright (50 by 100, /imagens/), others lie (100 by 50, /imagensd/ with a d
		// suffix). The right cursor starts just past the stone: 1550 for a double, 1600 otherwise.
		if(primeiraJogada){
			pecaX= 1500;
			pecaCimaX = 1500;
			pecaCimaY = 1375;
			pecaBaixoX = 1500;
			pecaBaixoY = 1575;
			if(p.isDouble()){
				imagemPeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
				pecaY = 1475;
				pecaDireitaX = 1550;
				pecaDireitaY = 1500;
				pecaEsquerdaX = 1400;
				pecaEsquerdaY = 1500;
				pecaLargura = 50;
				pecaAltura = 100;				
			}
			else{
				imagemPeca = new ImageIcon(getClass().getResource("/imagensd/"+nomePeca+"d.png"));
				pecaY = 1500;
				pecaDireitaX = 1600;
				pecaDireitaY = 1500;
				pecaEsquerdaX = 1400;
				pecaEsquerdaY = 1500;
				pecaLargura = 100;
				pecaAltura = 50;
			}
			primeiraJogada = false;
			ponta = 1;
		}
		else{
			switch(ponta){
			case 1: {
				
				// The left line grows leftwards. A double is drawn 50 right of the cursor and 25
				// higher, and the cursor drops by 50; a lying stone is drawn at the cursor, which
				// drops by 100.
				pecaX = pecaEsquerdaX;
				pecaY = pecaEsquerdaY;
				if(p.isDouble()){
					pecaY = pecaY - 25;
					pecaX = pecaEsquerdaX + 50;
					imagemPeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
					pecaLargura = 50;
					pecaAltura = 100;
					pecaEsquerdaX = pecaEsquerdaX - 50;
					// Placing the stone named 55 lines up the top and bottom branches on its x.
					if(p.getPeca().equals("55")){
						pecaCimaX = pecaX;
						pecaBaixoX = pecaX;						
					}
				}
				
				else{
					// Which side of the first stone is compared depends on isClipA. Example: lA 3,
					// lB 6, neighbour clipped on A with ladoA 3 gives the name 63, an image with
					// the sides swapped.
					if(disposPedras.getFirst().isClipA()){
						if(p.getLadoA() == disposPedras.getFirst().getLadoA()){
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
						else{
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
					}
					else{
						if(p.getLadoA() == disposPedras.getFirst().getLadoB()){
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
						else{
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
					}
					imagemPeca = new ImageIcon(getClass().getResource("/imagensd/"+nomePeca+"d.png"));
					pecaLargura = 100;
					pecaAltura = 50;
					pecaEsquerdaX = pecaEsquerdaX - 100;
				}
				break;
			}	
			case 2: {
				// The right line grows rightwards, with the same widths as the left end. Here a
				// match keeps the order lA then lB, the reverse of the left end, and isClipB is
				// tested before isClipA.
				pecaX = pecaDireitaX;
				pecaY = pecaDireitaY;
				if(p.isDouble()){
					pecaY = pecaY - 25;
					imagemPeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
					pecaLargura = 50;
					pecaAltura = 100;
					pecaDireitaX = pecaDireitaX + 50;
					if(p.getPeca().equals("55")){
						pecaCimaX = pecaX;
						pecaBaixoX = pecaX;						
					}
				}
				else{
					if(disposPedras.getLast().isClipB()){
						if(p.getLadoA() == disposPedras.getLast().getLadoB()){
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
						else{
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
					}
					else{
						if(disposPedras.getLast().isClipA()){
							if(p.getLadoA() == disposPedras.getLast().getLadoA()){
								nomePeca = String.valueOf(lA)+String.valueOf(lB);
							}
							else{
								nomePeca = String.valueOf(lB)+String.valueOf(lA);
							}
						}
						else{
							if(p.getLadoA() == disposPedras.getLast().getLadoB()){
								nomePeca = String.valueOf(lA)+String.valueOf(lB);
							}
							else{
								nomePeca = String.valueOf(lB)+String.valueOf(lA);
							}
						}
					}
					imagemPeca = new ImageIcon(getClass().getResource("/imagensd/"+nomePeca+"d.png"));
					pecaLargura = 100;
					pecaAltura = 50;
					pecaDireitaX = pecaDireitaX + 100;
				}
				break;
			}
			case 3: {
				// On the vertical branches the shapes swap: doubles lie (100 by 50, shifted 25
				// left) and other stones stand. The top grows upward, its cursor falling by 50 or
				// 100.
				pecaX = pecaCimaX;
				pecaY = pecaCimaY;
				if(p.isDouble()){
					pecaX = pecaCimaX - 25;
					pecaY = pecaCimaY + 50;
					imagemPeca = new ImageIcon(getClass().getResource("/imagensd/"+nomePeca+"d.png"));
					pecaLargura = 100;
					pecaAltura = 50;
					pecaCimaY = pecaCimaY - 50;
				}
				else{
					// Here nomePeca keeps the stone's own name.
					if(ptaC.isEmpty()){
						// No branch before the 5-5: ehValida refuses the stone and it is taken back.
					}
					else if(ptaC.getLast().isClipA()){
						if(p.getLadoA() == ptaC.getLast().getLadoA()){
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
						else{
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
					}
					else{
						if(p.getLadoA() == ptaC.getLast().getLadoB()){
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
						else{
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
					}
					imagemPeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
					pecaLargura = 50;
					pecaAltura = 100;
					pecaCimaY = pecaCimaY - 100;
				}
				break;
			}
			case 4: {
				// The bottom grows downward, its cursor rising by 50 for a double and 100
				// otherwise.
				pecaX = pecaBaixoX;
				pecaY = pecaBaixoY;
				if(p.isDouble()){
					pecaX = pecaX - 25;
					imagemPeca = new ImageIcon(getClass().getResource("/imagensd/"+nomePeca+"d.png"));
					pecaLargura = 100;
					pecaAltura = 50;
					pecaBaixoY = pecaBaixoY + 50;
				}
				else{
					if(ptaD.isEmpty()){
						// As above, before the 5-5.
					}
					else if(ptaD.getLast().isClipA()){
						if(p.getLadoA() == ptaD.getLast().getLadoA()){
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
						else{
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
					}
					else{
						if(p.getLadoA() == ptaD.getLast().getLadoB()){
							nomePeca = String.valueOf(lA)+String.valueOf(lB);
						}
						else{
							nomePeca = String.valueOf(lB)+String.valueOf(lA);
						}
					}
					imagemPeca = new ImageIcon(getClass().getResource("/imagens/"+nomePeca+".png"));
					pecaLargura = 50;
					pecaAltura = 100;
					pecaBaixoY = pecaBaixoY + 100;
				}
				break;
			}
			}			
		}
				
		// A new label is added on each call and only its reference is kept, so earlier stones stay
		// on the panel for good.
		jLabelAtual = new JLabel();
		jLabelAtual.setBounds(new Rectangle(pecaX, pecaY, pecaLargura, pecaAltura));
		jLabelAtual.setIcon(imagemPeca);
		add(jLabelAtual);
		repaint();
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {		
	}
	
	/**
	 * Removes only the latest label and moves the current end's cursor back by as much as that
	 * stone moved it: 50 for a double, 100 for any other. Only one step can be undone.
	 */
	public void reverterDisposicao(){
		// Uses ponta, pecaLargura and pecaAltura as the last posicionarPeca left them; a later
		// dragOver that changes ponta makes it undo the wrong end's cursor. The stone lists are
		// not touched here.
		remove(jLabelAtual);
		switch (ponta) {
		case 1: {
			pecaEsquerdaX = pecaEsquerdaX + pecaLargura;break;
		}
		case 2:{
			pecaDireitaX = pecaDireitaX - pecaLargura;break;
		}
		case 3:{
			pecaCimaY = pecaCimaY + pecaAltura;break;
		}
		case 4:{
			pecaBaixoY = pecaBaixoY - pecaAltura;break;
		}
		}
	}

	/**
	 * Puts the same stone at the head of all three lists, so every end has a neighbour to compare.
	 * While primeiraJogada is true it is drawn at the centre.
	 */
	public void posicionarDouble5(Pedra p5){
		disposPedras.addFirst(p5);
		ptaC.addFirst(p5);		
		ptaD.addFirst(p5);
		posicionarPeca(p5);
	}
}
