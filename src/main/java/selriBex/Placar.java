/*
 * Keeps the scoreboard counts: names, pieces in hand, points and stock. iniciaPlacar starts both
 * hands at 5 and the stock at 18, and atualizaPlacar overwrites only the opponent's counts and the
 * stock.
 */
package selriBex;

public class Placar {

	protected String nomeJog1;
	protected String nomeOponente;
	protected int pedrJog1;
	protected int pedrOponente;
	protected int pontJog1;
	protected int pontOponente;
	protected int qtArmazem;
	protected final int maxPontos = 100;

	
	public void atualizaPlacar(int saldoPedras, int saldoPontos, int qtArmazem) {

		pedrOponente = saldoPedras;
		pontOponente = saldoPontos;
		this.qtArmazem = qtArmazem;
	}

	public void zeraPlacar() {

		throw new UnsupportedOperationException();

	}

	public void iniciaPlacar(String nomeOponente, String nomeJogador) {

		nomeJog1 = nomeJogador;
		this.nomeOponente = nomeOponente;
		pedrJog1 = 5;
		pedrOponente = 5;
		pontJog1 = 0;
		pontOponente = 0;
		qtArmazem = 18;
	
	}


}
