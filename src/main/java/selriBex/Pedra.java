/*
 * Holds one domino piece: two faces, its point value (their sum), a text key made by joining the
 * faces, and connection flags. Mesa finds pieces by that key, so faces 5 and 5 give 55 and a value
 * of 10.
 */
package selriBex;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Pedra implements Jogada {

	protected static final long serialVersionUID = 1L;
	protected boolean clipA;
	protected boolean clipB;
	protected boolean clipC;
	protected boolean clipD;
	protected int ladoA;
	protected int ladoB;
	protected int ladoC;
	protected int ladoD;
	protected int valor;
	protected String peca;
	protected int id;
	protected boolean pecaDouble;

	public Pedra(int id, int ladoA, int ladoB) {

		this.id = id;
		this.ladoA = ladoA;
		this.ladoB = ladoB;
		setClipA(true); // padrao
		this.clipB = false;
		this.clipC = false;
		this.clipD = false;
		// Example: faces 6 and 3 give valor 9 and peca 63.
		this.valor = ladoA+ladoB;
		this.peca = ladoA+""+ladoB;
		if (ladoA == ladoB){
			pecaDouble = true;
		}
		else{
			pecaDouble = false;
		}

	}

	/**
	 * Double-five variant: faces C and D are fixed at 5 with clipC and clipD set, and it counts as
	 * a double whatever faces are passed.
	 */
	public Pedra(int id, int ladoA, int ladoB, boolean double5) {

		this.id = id;
		this.ladoA = ladoA;
		this.ladoB = ladoB;
		this.ladoC = 5;
		this.ladoD = 5;
		setClipA(true); // padrao
		this.clipB = false;
		this.clipC = true;
		this.clipD = true;
		this.valor = ladoA+ladoB;
		this.peca = ladoA+""+ladoB;
		pecaDouble = true;
		
	}
	
	/**
	 * Leaves every field at its default, so getPeca returns null and getValor returns 0.
	 */
	public Pedra(){}

	public boolean getClipA() {

		return isClipA();

	}

	public boolean getClipB() {

		return isClipB();

	}

	public boolean getClipC() {

		return this.clipC;

	}

	public boolean getClipD() {

		return this.clipD;

	}

	public int getLadoA() {

		return ladoA;

	}

	public int getLadoB() {

		return this.ladoB;

	}

	public int getLadoC() {

		return this.ladoC;

	}

	public int getLadoD() {

		return this.ladoD;

	}

	public int getValor() {

		return this.valor;

	}

	public String getPeca() {

		return this.peca;

	}

	public int getId() {

		return this.id;

	}



	public boolean isClipA() {
		return clipA;
	}



	public void setClipA(boolean clipA) {
		this.clipA = clipA;
	}



	public boolean isClipB() {
		return clipB;
	}



	public void setClipB(boolean clipB) {
		this.clipB = clipB;
	}


	public boolean isDouble() {
		
		return pecaDouble;
		
	}

}
