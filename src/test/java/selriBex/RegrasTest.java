/*
 * Checks the rule classes without network or window: the 28-stone Armazem, dealing and buying, Mao
 * slots, and ControleJogada's validity, compatibility and scoring. A fresh Armazem supplies stones
 * by name. colocar builds the board in the same three lists handed to atualizaDisposicao before
 * each test, which the assertions rely on the controller reading.
 */
package selriBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class RegrasTest {

	private final Armazem armazem = new Armazem();
	private final ControleJogada controle = new ControleJogada();
	/**
	 * linha is the main line; cima and baixo are the two columns that the 5-5 opens.
	 */
	private final LinkedList<Pedra> linha = new LinkedList<Pedra>();
	private final LinkedList<Pedra> cima = new LinkedList<Pedra>();
	private final LinkedList<Pedra> baixo = new LinkedList<Pedra>();

	@Before
	public void mesa() {
		controle.atualizaDisposicao(linha, cima, baixo);
	}

	private Pedra pedra(String peca) {
		for (Pedra p : armazem.getPedras()) {
			if (p != null && p.getPeca().equals(peca)) {
				return p;
			}
		}
		throw new AssertionError(peca);
	}

	private Mao mao(String... pecas) {
		Pedra[] pedras = new Pedra[5];
		for (int i = 0; i < 5; i++) {
			pedras[i] = pedra(pecas[i]);
		}
		return new Mao(pedras, "Ana");
	}

	// Coloca como Mesa.continuarJogadaValida: a 5-5 na linha abre também as duas colunas.
	private void colocar(String peca, int ponta) {
		Pedra p = pedra(peca);
		assertTrue(peca, controle.ehValida(p, ponta));
		p.setClipA(controle.verificarClipA(p, ponta));
		// The first stone in the line gets clipB.
		if (linha.isEmpty()) {
			p.setClipB(true);
		}
		if (ponta == 1) {
			linha.addFirst(p);
		} else if (ponta == 2) {
			linha.addLast(p);
		} else {
			(ponta == 3 ? cima : baixo).addLast(p);
		}
		// The 5-5 also becomes the first stone of both columns.
		if (peca.equals("55")) {
			controle.setDobleCincoJogado(true);
			cima.add(p);
			baixo.add(p);
		}
	}

	@Test
	public void armazemTemAs28PedrasUmaVezCada() {
		Set<String> pecas = new HashSet<String>();
		int pontos = 0;
		for (Pedra p : armazem.getPedras()) {
			// Each stone keeps its lower side as ladoA.
			assertTrue(p.getLadoA() <= p.getLadoB());
			pecas.add(p.getPeca());
			pontos += p.getValor();
		}
		assertEquals(28, pecas.size());
		// Each number from 0 to 6 appears eight times in the set, so the pips add up to 8 × 21 =
		// 168.
		assertEquals(168, pontos);
		assertEquals(28, armazem.getQuantPedras());
	}

	@Test
	public void sorteiaEVendeSemRepetir() {
		Set<Pedra> saidas = new HashSet<Pedra>(Arrays.asList(armazem.sorteiaPedras()));
		saidas.addAll(Arrays.asList(armazem.sorteiaPedras()));
		assertEquals(10, saidas.size());
		assertEquals(18, armazem.getQuantPedras());
		while (armazem.getQuantPedras() > 0) {
			// add returns false on a repeat, so every stone sold is new, and the 18 sales reach
			// all 28.
			assertTrue(saidas.add(armazem.vendePedra()));
		}
		assertEquals(28, saidas.size());
		assertFalse(saidas.contains(null));
	}

	@Test
	public void maoCompraNoLugarQueFicouVazio() {
		Mao mao = new Mao(armazem.sorteiaPedras(), "Ana");
		mao.removePedra(mao.getPedras()[1]);
		assertNull(mao.getPedras()[1]);
		Pedra comprada = armazem.vendePedra();
		mao.incluiPedra(comprada);
		assertSame(comprada, mao.getPedras()[1]);
		// removePedra deixa o saldo à mesa, que o desconta.
		assertEquals(6, mao.getSaldo());
	}

	@Test
	public void pontasAceitamSoOLadoDescoberto() {
		Mao mao = mao("03", "06", "33", "36", "66");
		assertTrue(controle.maoCompativel(mao));
		assertTrue(controle.ehValida(pedra("66"), 2));
		// The 45 leaves ends 4 and 5, which no stone in the hand matches.
		colocar("45", 1);
		assertFalse(controle.maoCompativel(mao));
		assertFalse(controle.ehValida(pedra("24"), 2));
		// The columns stay closed until a 5-5 is played.
		assertFalse(controle.ehValida(pedra("15"), 3));
		colocar("24", 1);
		// The 24 turns the left end into 2 and the 15 turns the right end into 1, so only stones
		// with those sides fit.
		colocar("15", 2);
		assertFalse(controle.ehValida(pedra("34"), 1));
		assertFalse(controle.ehValida(pedra("56"), 2));
		assertTrue(controle.ehValida(pedra("12"), 1));
		assertTrue(controle.ehValida(pedra("13"), 2));
		mao.incluiPedra(pedra("12"));
		assertTrue(controle.maoCompativel(mao));
	}

	@Test
	public void pontuaMultiplosDeCincoEAbreAsColunas() {
		colocar("55", 1);
		assertEquals(10, controle.verificarPontos());
		colocar("56", 2);
		// The open ends are now 5, 6, 5 and 5, which add up to 21 and score nothing.
		assertEquals(0, controle.verificarPontos());
		Mao mao = mao("00", "01", "02", "03", "04");
		assertFalse(controle.maoCompativel(mao));
		colocar("45", 3);
		// The 45 on the upper column leaves 5 + 6 + 4 + 5 = 20, and its open 4 lets the 04 in.
		assertEquals(20, controle.verificarPontos());
		assertTrue(controle.maoCompativel(mao));
	}

}
