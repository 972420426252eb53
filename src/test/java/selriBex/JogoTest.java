package selriBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

/**
 * Dois programas, Ana e Bia, jogando pelo servidor substituto como os jogadores jogam.
 */
public class JogoTest {

	private final MesaTeste ana = new MesaTeste();
	private final MesaTeste bia = new MesaTeste();

	@After
	public void fechar() {
		ana.fechar();
		bia.fechar();
	}

	private void entrar() throws Exception {
		ana.conectar("Ana");
		bia.conectar("Bia");
	}

	// Ana clica em Novo Jogo e distribui; Bia é avisada para aguardar.
	private void comecar() {
		ana.clicar("Novo Jogo");
		bia.ditas.esperar("Aguarde oponente iniciar rodada!");
	}

	// Ana abre com a 2-3 (5 pontos); é a vez de Bia.
	private void abrir() throws Exception {
		// Neither hand holds the 5-5, so Ana, who starts the match, plays first. A null stock
		// leaves the rest of the set in the armazém.
		ana.dar("00 01 02 03 23", "12 16 36 44 46", null);
		entrar();
		comecar();
		ana.vez();
		// Ponta 1 is the left end of the line in MesaTeste.soltar, and a 23 alone leaves ends 2
		// and 3, which add up to 5.
		ana.soltar("23", 1);
		bia.vez();
	}

	// Bia abre com a 5-5 e, sem armazém, passa; Ana joga as cinco pedras e bate.
	private void anaBate(int pontosDeAna) {
		ana.vez();
		// Setting Ana's points before her first move lets a test start her near 100; in
		// venceAos100, 85 plus this round's points reaches the win.
		ana.jogador.setPontos(pontosDeAna);
		String[] pedras = { "56", "66", "35", "45", "36" };
		int[] pontas = { 2, 2, 1, 3, 1 };
		for (int i = 0; i < 5; i++) {
			// Bia has no matching stone and no armazém to buy from, so each of her turns between
			// Ana's drops is a pass, and Ana waits for it before the next drop.
			if (i > 0) {
				ana.ditas.esperar("Bia Passou a jogada!");
				ana.vez();
			}
			ana.soltar(pedras[i], pontas[i]);
		}
	}

	private void darBatida() {
		// With an empty stock string no stone contains it, so the armazém is emptied and the
		// player without a move has to pass.
		ana.dar("35 36 45 56 66", "00 01 02 11 55", "");
	}

	private static String pecas(LinkedList<Pedra> pedras) {
		String pecas = "";
		for (Pedra p : pedras) {
			pecas += p.getPeca() + " ";
		}
		return pecas.trim();
	}

	// A última pedra posta na área de jogo.
	private static JLabel ultima(MesaTeste m) {
		return (JLabel) MesaTeste.valor(MesaTeste.valor(m.iG, "areaJogo"), "jLabelAtual");
	}

	private static String imagem(MesaTeste m) {
		String nome = ((ImageIcon) ultima(m).getIcon()).getDescription();
		// Keeps the last two path segments of the icon description, because the inner lastIndexOf
		// finds the final slash and the outer one searches from just before it; for example,
		// ".../imagensd/36d.png" gives "/imagensd/36d.png".
		return nome.substring(nome.lastIndexOf('/', nome.lastIndexOf('/') - 1));
	}

	@Test
	public void conectar() throws Exception {
		// Antes de conectar, um clique do mouse em Desconectar, Novo Jogo ou Reiniciar Jogo, que
		// estão desabilitados, não faz nada.
		for (int i = 1; i < 4; i++) {
			JMenuItem item = ana.iG.getJMenuBar().getMenu(0).getItem(i);
			MesaTeste.naJanela(() -> item.dispatchEvent(
					new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		}
		assertEquals("true false false false", ana.menu());
		// A port taken from a closed ServerSocket on port 0 has no listener, so the first attempt
		// fails with "Erro de conexão!".
		ServerSocket livre = new ServerSocket(0);
		ana.ditas.nome = "Ana";
		ana.ditas.servidor = "localhost:" + livre.getLocalPort();
		livre.close();
		ana.clicar("Conectar QuariVo");
		assertEquals("[Erro de conexão!]", ana.ditas.ditas.toString());
		assertEquals("true false false false", ana.menu());
		ana.ditas.servidor = MesaTeste.servidor();
		ana.clicar("Conectar QuariVo");
		assertEquals("[Erro de conexão!, Conectado com sucesso!]", ana.ditas.ditas.toString());
		assertEquals("false true true true", ana.menu());
	}

	@Test
	public void desconectar() throws Exception {
		ana.conectar("Ana");
		ana.clicar("Desconectar QuariVo");
		ana.ditas.esperar("Desconectado com sucesso!");
		assertEquals("true false false false", ana.menu());
		ana.iniciarPartida();
		ana.ditas.esperar("Verifique sua conexão com o servidor!");
	}

	@Test
	public void novoJogoDaCincoPedrasACada() throws Exception {
		entrar();
		comecar();
		// No deal was queued, so MesaTeste.sorteiaPedras takes the random path, which is the only
		// one that fills sorteadas.
		MesaTeste.esperar(() -> ana.sorteadas != null);
		Set<String> pecas = new HashSet<String>();
		String daAna = "", primeiro = "Ana";
		for (int i = 0; i < 5; i++) {
			pecas.add(ana.sorteadas[0][i].getPeca());
			pecas.add(ana.sorteadas[1][i].getPeca());
			// Whoever holds the 5-5 plays first and lays it at once, so that stone is left out of
			// Ana's expected hand, and Bia goes first if she holds it.
			daAna += ana.sorteadas[0][i].getPeca().equals("55") ? "" : ana.sorteadas[0][i].getPeca() + " ";
			primeiro = ana.sorteadas[1][i].getPeca().equals("55") ? "Bia" : primeiro;
		}
		// Ten distinct names show that the two hands share no stone.
		assertEquals(10, pecas.size());
		ana.ditas.esperar(primeiro + " jogará primeiro!");
		assertEquals(daAna.trim(), ana.mao());
	}

	@Test
	public void novoJogoDepoisDeReconectarComecaLimpoE0a0() throws Exception {
		abrir();
		bia.clicar("Desconectar QuariVo");
		bia.ditas.esperar("Desconectado com sucesso!");
		bia.conectar("Bia");
		ana.dar("11 12 13 14 55", "05 06 16 26 36", null);
		comecar();
		ana.ditas.esperar("O jogador Ana fez 10 pontos em sua jogada!");
		bia.vez();
		assertEquals("55", pecas(bia.disposPedras));
		assertEquals("05 06 16 26 36", bia.mao());
		// Ana's view is her 10 points, Bia's 0, Bia's five stones and the 28 - 10 = 18 still in
		// the armazém; the 5 points from before the reconnection are gone.
		assertEquals("10 0 5 18", ana.placar());
		assertEquals("0 10 4 18", bia.placar());
	}

	@Test
	public void dobleCincoAbreSozinhaQuatroPontas() throws Exception {
		ana.dar("05 06 16 26 36", "11 12 13 14 55", null);
		entrar();
		comecar();
		ana.ditas.esperar("Bia jogará primeiro!");
		bia.ditas.esperar("O jogador Bia fez 10 pontos em sua jogada!");
		ana.vez();
		// The 5-5 is the line's only stone and also heads both columns, ptaC and ptaD.
		assertEquals("55 55 55", pecas(bia.disposPedras) + " " + pecas(bia.ptaC) + " " + pecas(bia.ptaD));
		assertEquals("11 12 13 14", bia.mao());
		assertEquals("0 10 4 18", ana.placar());
		ana.soltar("05", 3);
		assertEquals("55 05", pecas(ana.ptaC));
	}

	@Test
	public void soltarPedraNumaPonta() throws Exception {
		abrir();
		bia.soltar("16", 2);
		// After the 23, end 2 shows a 3, and the 16 has no 3, so it is refused and goes back to
		// the end of the hand.
		bia.ditas.esperar("Jogada inválida, escolha novamente!");
		// De volta ao fim da mão (a Peca arrastada some em dragDropEnd, que este drop não alcança).
		assertTrue(bia.mao().endsWith("46 16"));
		assertEquals("23", pecas(bia.disposPedras));
		bia.soltar("36", 2);
		ana.vez();
		assertEquals("23 36", pecas(ana.disposPedras));
		assertEquals("/imagensd/36d.png", imagem(bia));
		assertEquals("/imagensd/36d.png", imagem(ana));
	}

	@Test
	public void pontuaAPontaMultiploDeCinco() throws Exception {
		abrir();
		ana.ditas.esperar("O jogador Ana fez 5 pontos em sua jogada!");
		assertEquals("5 0 5 18", ana.placar());
	}

	@Test
	public void recebeAJogadaDoOponente() throws Exception {
		abrir();
		assertEquals("/imagensd/23d.png", imagem(bia));
		assertEquals("0 5 4 18", bia.placar());
		assertEquals("12 16 36 44 46", bia.mao());
	}

	@Test
	public void pedraRecusadaVoltaEAProximaEncosta() throws Exception {
		abrir();
		// The 16 is refused on the upper column, which no 5-5 has opened, and the 44 on the left
		// end, which shows a 2. The 12 then fits that 2.
		bia.soltar("16", 3);
		bia.ditas.esperar("Jogada inválida, escolha novamente!");
		bia.soltar("44", 1);
		bia.ditas.esperar("Jogada inválida, escolha novamente!");
		assertTrue(bia.mao().endsWith("16 44"));
		bia.soltar("12", 1);
		// The 12 takes the place next to the 23, unaffected by the two refused drops.
		assertEquals(1400, ultima(bia).getX());
	}

	@Test
	public void compraPassaETranca() throws Exception {
		// Ana deals the first round, in which the 06 is the only stone in the armazém. Bia's deal
		// is used in the next round, which she distributes after the lock.
		ana.dar("00 01 11 12 22", "23 24 25 33 35", "06");
		bia.dar("13 14 15 16 26", "03 04 34 36 55", null);
		entrar();
		comecar();
		ana.vez();
		ana.soltar("00", 1);
		bia.vez();
		bia.ditas.esperar("Você comprou 1 pedra(s)!");
		bia.soltar("06", 2);
		ana.vez();
		ana.soltar("01", 1);
		bia.ditas.esperar("Bia Passou a jogada!");
		ana.ditas.esperar("Bia Passou a jogada!");
		ana.vez();
		ana.soltar("12", 1);
		bia.vez();
		bia.soltar("24", 1);
		// Ana passa; Bia, que jogou depois de passar, ainda joga: só duas seguidas trancam.
		ana.ditas.esperar("Ana Passou a jogada!");
		bia.ditas.esperar("Ana Passou a jogada!");
		bia.ditas.esperar("Bia Passou a jogada!");
		ana.ditas.esperar("Jogo está trancado! Iniciando nova rodada...");
		bia.ditas.esperar("Jogo está trancado! Iniciando nova rodada...");
		// Rodada nova, de Bia: Ana passou por último e ainda assim abre com a 5-5, sem trancar.
		bia.vez();
		assertEquals("13 14 15 16 26", bia.mao());
		// Bia's 10 points come from the first round: 00, then 06 on the right (0+6), 01 (1+6), 12
		// (2+6) and her 24 (4+6 = 10). Ana's 10 come from opening with the 5-5.
		assertEquals("10 10 4 18", bia.placar());
	}

	@Test
	public void bateEDescontaOsPontosDoOponente() throws Exception {
		darBatida();
		// In Bia's deal the second string is Ana's hand, so Ana opens the next round with the 5-5.
		bia.dar("01 02 03 05 06", "11 12 13 14 55", null);
		entrar();
		comecar();
		anaBate(0);
		ana.ditas.esperar("Fim da rodada!");
		bia.ditas.esperar("Fim da rodada!");
		// Nova rodada, distribuída por Bia; Ana abre com a 5-5 e os pontos seguem.
		bia.vez();
		assertEquals("5 25 4 18", bia.placar());
		assertEquals(25, ana.jogador.getPontos());
	}

	@Test
	public void venceAos100() throws Exception {
		entrar();
		darBatida();
		comecar();
		anaBate(85);
		ana.ditas.esperar("Ana venceu o jogo!");
		bia.ditas.esperar("Ana venceu o jogo!");
		bia.ditas.esperar("Deseja encerrar o jogo corrente?");
		bia.ditas.esperar("Jogo atual foi encerrado!");
		// resposta is still 0, and that answer to confirmaEncerramento makes Bia end the game,
		// which resets her scoreboard to 0 0 0 28.
		assertTrue(bia.encerra);
		assertEquals("0 0 0 28", bia.placar());
		// Outro jogo até os 100; agora Bia responde Não e um novo jogo começa dos dois lados.
		bia.ditas.resposta = 1;
		darBatida();
		ana.dar("00 01 02 03 04", "11 12 13 14 16", null);
		comecar();
		anaBate(85);
		bia.ditas.esperar("Ana venceu o jogo!");
		bia.ditas.esperar("Jogo atual foi encerrado!");
		ana.ditas.esperar("Jogo atual foi encerrado!");
		ana.ditas.esperar("Ana jogará primeiro!");
		ana.vez();
		assertEquals("00 01 02 03 04", ana.mao());
		assertEquals(0, ana.jogador.getPontos() + ana.oponente.getPontos());
	}

	@Test
	public void reiniciaAntesDaVezENoMeioDoJogo() throws Exception {
		// Three deals because the game is dealt at the start and again after each of the two
		// restarts.
		for (int i = 0; i < 3; i++) {
			ana.dar("00 01 02 03 23", "12 16 36 44 46", null);
		}
		entrar();
		comecar();
		ana.vez();
		bia.clicar("Reiniciar Jogo");
		bia.ditas.esperar("Jogo atual foi encerrado!");
		ana.ditas.esperar("Jogo atual foi encerrado!");
		ana.vez();
		ana.soltar("23", 1);
		bia.vez();
		bia.clicar("Reiniciar Jogo");
		ana.ditas.esperar("Jogo atual foi encerrado!");
		ana.vez();
		assertEquals("", pecas(ana.disposPedras));
		assertEquals("00 01 02 03 23", ana.mao());
		assertEquals("0 0 0 28", bia.placar());
		assertEquals(0, ana.jogador.getPontos());
	}

}
