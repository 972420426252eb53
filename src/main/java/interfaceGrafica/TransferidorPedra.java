/*
 * Carries one Pedra through a drag. It hands over the stone object under pedraFlavor, which the
 * board's drop reads, and the stone's name under the plain string flavour, which dragEnter uses to
 * load the preview. Any other flavour raises UnsupportedFlavorException.
 */
package interfaceGrafica;

import selriBex.Pedra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class TransferidorPedra implements Transferable{

	protected static DataFlavor pedraFlavor =
			new DataFlavor(Pedra.class, "Object Pedra");
	protected static DataFlavor[] supportedFlavors = {pedraFlavor};
	protected Pedra pedra;
	
	public TransferidorPedra(Pedra p){
		pedra = p;
	}
	
	public DataFlavor[] getTransferDataFlavors() {
		return supportedFlavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if(flavor.equals(pedraFlavor) || flavor.equals(DataFlavor.stringFlavor)){
			return true;
		}
		else{
			return false;	
		}
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {	
		if(flavor.equals(pedraFlavor)){
			return pedra;
		}
		else if(flavor.equals(DataFlavor.stringFlavor)){
			return pedra.getPeca();
		}
		else{
			throw new UnsupportedFlavorException(flavor);
		}
	}

}
