/*
 * Runs one side of a two-player networked domino match: it owns both hands, the stock, the line of
 * played pieces with its two extra branches, the scores and whose turn it is. A turn starts in
 * fazerJogada, which buys pieces until one fits or passes, and continuarJogada places a chosen
 * piece. Each finished move is packed by criaJogada into a Lancamento that tratarJogada sends
 * through rede. The peer's move comes back in recebeJogada, which marks it received, swaps the
 * hands into the local view and hands it to tratarJogada. That method copies the state in and
 * starts the next turn, round or game.
 */
package selriBex;

import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import interfaceGrafica.InterfaceGrafica;
import interfaceGrafica.Mensagens;

import java.util.LinkedList;

import javax.swing.JOptionPane;

import quariVo.QuariVoNRT;

public class Mesa {

	protected Placar placar = new Placar();
	protected Mao maoJog, maoOp;
	protected Jogador jogador = new Jogador();
	protected Jogador oponente = new Jogador();
	/**
	 * Main line of played pieces: ponta 1 adds at its front and ponta 2 at its back.
	 */
	protected LinkedList<Pedra> disposPedras = new LinkedList<Pedra>();
	/**
	 * Two branches that the double five starts when it is played: ponta 3 extends ptaC and ponta 4
	 * extends ptaD.
	 */
	protected LinkedList<Pedra> ptaC, ptaD;
	protected String vencedor;
	protected Jogador jogadorDaVez;
	protected boolean jogoEmAndamento;
	protected Armazem armazem;
	protected InterfaceGrafica iG;
	protected ControleJogada controleJogada;
	/**
	 * bateu marks that the hand emptied this turn and passou that no piece fit; both are copied
	 * into the next Lancamento.
	 */
	protected boolean recebeu, encerra, bateu, passou;
	protected QuariVoNRT rede;
	protected int pontuou;
	protected boolean dobleCincoJogado;
	protected Mensagens msg;
	/**
	 * Set when the local player passed or when a locked-game notice arrives; a received pass while
	 * it is set means both sides passed.
	 */
	protected boolean passouUltima;
	/**
	 * inicializouPecas tells recebeJogada whether hands were already dealt this round; temDouble5
	 * means the local hand must open with its double five.
	 */
	protected boolean inicializouPecas, temDouble5, primeiraJogada;

	public Mesa() {

		disposPedras.clear();
		ptaC = new LinkedList<Pedra>();
		ptaD = new LinkedList<Pedra>();
		vencedor = null;
		jogadorDaVez = null;
		jogoEmAndamento = false;
		iG = new InterfaceGrafica(this);
		controleJogada = new ControleJogada();
		controleJogada.atualizaDisposicao(disposPedras, ptaC, ptaD);
		recebeu = false;
		encerra = false;
		bateu = false;
		rede = new QuariVoNRT(this);
		dobleCincoJogado = false;
		msg = new Mensagens();
		passouUltima = false;
		inicializouPecas = false;
		temDouble5 = false;
		primeiraJogada = false;

	}

	public void mostrarIG(boolean b) {
		iG.setVisible(b);
	}
	
	public void solicitaConexao(){
		msg.solicitaConexao();
	}

	public void sair() {

		System.exit(0);

	}

	public void zeraDados() {

		// Asks rede for the opponent's name, so a connection is needed; the scoreboard names are
		// reset but the players' points are not.
		oponente.setNome(rede.obterNomeOponente());
		placar.iniciaPlacar(oponente.getNome(), jogador.getNome());
		maoJog = null;
		maoOp = null;
		disposPedras.clear();
		ptaC.clear();
		ptaD.clear();

	}

	public void sorteiaPedras() {

		Pedra[] sortJog = armazem.sorteiaPedras();
		maoJog = new Mao(sortJog, jogador.getNome());
		Pedra[] sortOp = armazem.sorteiaPedras();
		maoOp = new Mao(sortOp, oponente.getNome());

	}

	/*
	 * Valida quem começa o jogo se não tiver double 5, começa o jogador 1.
	 * Contrário, começa quem tiver
	 */
	public Jogador verificaPrimeiro() {

		// Shadows the field of the same name; the callers store the returned player.
		Jogador jogadorDaVez = null;
		int k = 0;
		boolean primeiro = false;
		// Only the first five slots are checked, the size of a fresh deal. The local hand is
		// checked first, so only a local double five sets temDouble5; if neither hand holds it,
		// the local player starts.
		for (int i = 0; i < 5 & primeiro == false; i++) {
			if (maoJog.getPedras()[i].getLadoA() == 5
					&& maoJog.getPedras()[i].getLadoB() == 5) {
				jogadorDaVez = jogador;
				primeiro = true;
				dobleCincoJogado = true;
				temDouble5 = true;
			}
		}

		for (; k < 5 & primeiro == false; k++) {
			if (maoOp.getPedras()[k].getLadoA() == 5
					&& maoOp.getPedras()[k].getLadoB() == 5) {
				jogadorDaVez = oponente;
				primeiro = true;
				dobleCincoJogado = true;
			}
		}
		if (jogadorDaVez == null) {
			jogadorDaVez = jogador;
		}

		return jogadorDaVez;

	}

	public void enviarJogada(Lancamento jogada) {
		// Avisa que o adversario deve jogar por hora a interface fica
		// bloqueada
		iG.habilitarInterface(false);
		// The interface stays disabled until recebeJogada enables it again when the peer's move
		// arrives.
		try {
			rede.enviarJogada(jogada);
		} catch (NaoJogandoException e) {
			msg.informaErroConexao();
			e.printStackTrace();
		}
	}

	public void iniciarNovoJogo() {

		jogoEmAndamento = true;
		boolean conectado = rede.isConectado();
		if (conectado == false) {
			msg.solicitaConexao();
		} else {
			zeraDados();
			armazem = new Armazem();
			sorteiaPedras();
			iG.carregarPecas(maoJog);
			inicializouPecas = true;
			jogadorDaVez = verificaPrimeiro();
			String n = jogadorDaVez.getNome();
			msg.informaPrimeiro(n);
			if (jogadorDaVez == jogador) {
				primeiraJogada = true;
				fazerJogada();
			} else {
				// Here the opponent starts, which verificaPrimeiro allows only when it holds the
				// double five, so the whole deal goes out with iniciarDouble5 set.
				Lancamento l = new Lancamento(true, n, maoJog, maoOp);
				l.setIniciarDouble5(true);
				l.setArmazem(armazem);
				l.setDisposPedras(disposPedras);
				l.setPtaC(ptaC);
				l.setPtaD(ptaD);
				enviarJogada(l);
			}
		}
	}

	public void terminarJogo() {

		// Scores are cleared first, then the board and flags, then the names through zeraDados.
		jogador.setPontos(0);
		oponente.setPontos(0);

		limpaDadosRodada();
		zeraDados();
		msg.informaJogoAtualEncerrado();

	}

	public void fazerJogada() {
		// Primeiro mensagem na tela informando a a vez do jogador
		String n = jogadorDaVez.getNome();
		msg.informaVez(n);
		Pedra pedra = new Pedra();
		// atualizaDados may have replaced the board lists, so the control is refreshed before the
		// hand is tested.
		controleJogada.setDobleCincoJogado(dobleCincoJogado);
		controleJogada.atualizaDisposicao(disposPedras, ptaC, ptaD);

		boolean compativel = controleJogada.maoCompativel(maoJog);
		int saldo = armazem.getQuantPedras();
		int qtdPedras = 0;
		// Pieces are bought one at a time, with the board counts refreshed after each, until one
		// fits or the stock runs out. Still no fit with the stock empty makes this player pass.
		if (compativel == false) {
			while (saldo > 0 && compativel == false) {
				pedra = armazem.vendePedra();
				saldo--;
				qtdPedras++;
				maoJog.incluiPedra(pedra);
				iG.incluiPedra(pedra);
				iG.atualizarPlacarInterface(jogador.getPontos(), oponente.getPontos(),
						maoOp.getSaldo(), armazem.getQuantPedras());
				compativel = controleJogada.maoCompativel(maoJog);
			}

			msg.informaPedraComprada(qtdPedras);
			// A pass is still sent to the peer, as a Lancamento with ponta -1 routed through
			// tratarJogada.
			if (compativel == false) {
				passou = true;
				msg.informaPassa(jogadorDaVez.getNome());
				passouUltima = true;
				Lancamento l = criaJogada(-1);
				tratarJogada(l);
			}
		} else {
			// A fitting hand that holds the opening double five plays it at once: the piece is
			// found by its text 55, temDouble5 is cleared so this happens only once, and the
			// interface is told to place it. Other fitting hands get no further action here.
			if (temDouble5 == true){
				dobleCincoJogado = true;
				int i = 0;
				while (i < maoJog.getPedras().length) {
					if (maoJog.getPedras()[i] != null) {
						if (maoJog.getPedras()[i].getPeca().equals("55")) {
							pedra = maoJog.getPedras()[i];
							// Setting i to the length ends the loop after the match.
							i = maoJog.getPedras().length;
						}
					}
					i++;
				}
				temDouble5 = false;
				iG.iniciarDouble5(pedra);
				return;
	
			}

		}

	}

	public void continuarJogada(Pedra pedra, int ponta) {

		// An invalid placement is only undone on screen; hand, board and scores stay as they were.
		boolean valida = controleJogada.ehValida(pedra, ponta);
		if (valida == false) {
			msg.informaJogadaInvalida();
			iG.reverterAreaJogo(pedra);
		} else {
			continuarJogadaValida(pedra, ponta);
		}

	}

	private void continuarJogadaValida(Pedra pedra, int ponta) {

		passou = false;
		passouUltima = false;
		maoJog.removePedra(pedra);
		// The hand's saldo is kept in step with removePedra here, and reaching 0 below ends the
		// round.
		maoJog.setSaldo(maoJog.getSaldo() - 1);
		pedra.setClipA(controleJogada.verificarClipA(pedra, ponta));
		primeiraJogada = false;
		if (ponta == 1 || ponta == 2) {
			// The first piece on an empty line also gets clipB set.
			if (disposPedras.isEmpty()) {
				pedra.setClipB(true);
				disposPedras.addFirst(pedra);
			} else {
				if (ponta == 1)
					disposPedras.addFirst(pedra);
				else if (ponta == 2)
					disposPedras.addLast(pedra);
			}
			// The double five also becomes the first piece of both branches, so later ponta 3 and
			// 4 plays append after it.
			if (pedra.getPeca().equals("55")) {
				dobleCincoJogado = true;
				ptaC.addFirst(pedra);
				ptaD.addFirst(pedra);
			}
		}

		if (ponta == 3) {
			ptaC.addLast(pedra);
		}

		if (ponta == 4) {
			ptaD.addLast(pedra);
		}

		// The control must see the new layout before verificarPontos counts this move's points.
		controleJogada.atualizaDisposicao(disposPedras, ptaC, ptaD);

		pontuou = controleJogada.verificarPontos();
		int pontos = jogador.getPontos() + pontuou;
		jogador.setPontos(pontos);
		iG.atualizarPlacarInterface(jogador.getPontos(), oponente.getPontos(), maoOp.getSaldo(),
				armazem.getQuantPedras());
		// Emptying the hand ends the round: bateu goes into the Lancamento and the opponent's
		// score drops by the sum of the pieces left in their hand.
		if (maoJog.getSaldo() == 0) {
			bateu = true;
			oponente.setPontos(verificarPontosOp());

		}

		Lancamento l = criaJogada(ponta);
		tratarJogada(l);
	}

	private int verificarPontosOp() {

		int pontosOp = oponente.getPontos();
		int somaPedrasOp = 0;

		// Needs the opponent's pieces array to have at least 23 slots, and null slots are skipped.
		// Example: 30 points against a hand of 6-3 and 2-1 gives 30 - 12 = 18, and a negative
		// result becomes 0.
		for (int i = 0; i < 23; i++) {
			if (maoOp.getPedras()[i] != null) {
				somaPedrasOp += maoOp.getPedras()[i].getValor();
			}
		}

		pontosOp = pontosOp - somaPedrasOp;
		if (pontosOp < 0) {
			pontosOp = 0;
		}

		return pontosOp;
	}

	public boolean isJogoEmAndamento() {

		return jogoEmAndamento;

	}

	protected void tratarJogada(Lancamento l) {

		// Routes a move by whether it passed, whether it came from the peer, whether it emptied a
		// hand and whether it reached a winner. Moves built here (recebida false) are sent;
		// received ones are copied in with atualizaDados before the next step.
		if (l.isPassou() == true) {
			if (l.isRecebida() == true) {
				// A restart arrives as a pass because reinicio is checked only here; clearing
				// jogoEmAndamento makes reiniciarJogo deal a new game instead of sending the
				// restart back.
				if (l.getReinicio() == true){
					jogoEmAndamento = false;
					reiniciarJogo();
				}
				else {
					// Both sides passed. The first side to see it marks the move as locked, clears
					// its round and sends it back, and the side that receives the locked move
					// deals the next round in fimDeRodada.
					if (passouUltima == true) {
						msg.informaTrancado();
						if (l.isJogoTrancado() == false) {
							l.setJogoTrancado(true);
							limpaDadosRodada();
							enviarJogada(l);
						} else
							fimDeRodada();
					} else {
						atualizaDados(l);
						msg.informaPassa(oponente.getNome());
						fazerJogada();
					}
				}
			} else {
				enviarJogada(l);
			}
		} else {
			if (l.getPontuou() != 0) {
				msg.informaPontuacao(l.getNomeJog(), l.getPontuou());
			}
			if (l.isBateu() == false) {
				if (l.isRecebida() == true) {
					atualizaDados(l);
					fazerJogada();
				} else {
					enviarJogada(l);
				}
			} else {
				msg.informaFimRodada();
				// Round over without a winner: the sender clears its board and sends the move, and
				// the receiver adopts its state and deals the next round.
				if (l.isVitoria() == false) {
					if (l.isRecebida() == true) {
						atualizaDados(l);
						fimDeRodada();
					} else {
						limpaDadosRodada();
						enviarJogada(l);
					}
				} else {

					// Match over: the receiver shows the winner and asks whether to stop or play
					// again.
					if (l.isRecebida() == true) {
						atualizaDados(l);
						msg.informaVencedor(vencedor);
						int res = msg.confirmaEncerramento();
						// Yes ends the game, No starts a new one.
						if (res == JOptionPane.YES_OPTION) {
							encerra = true;
							terminarJogo();
						} else {
							reiniciarJogo();
						}

					} else {
						msg.informaVencedor(vencedor);
						limpaDadosRodada();
						enviarJogada(l);
					}

				}
			}
		}

	}

	public Lancamento criaJogada(int ponta) {

		Lancamento j = new Lancamento();

		// Marked as not received so tratarJogada sends it instead of applying it. temVencedor also
		// fills vencedor before it is copied below, and names and scores are from the sender's
		// side.
		j.setRecebida(false);
		j.setPassou(passou);
		j.setBateu(bateu);
		j.setPontuou(pontuou);
		j.setVitoria(temVencedor());
		j.setSaldoPedras(maoJog.getSaldo());
		j.setNomeJog(jogadorDaVez.getNome());
		j.setPonta(ponta);
		j.setArmazem(armazem);
		j.setPontJog(jogador.getPontos());
		j.setMaoJog(maoJog);
		j.setMaoOp(maoOp);
		j.setDobleCincoJogado(dobleCincoJogado);
		j.setDisposPedras(disposPedras);
		j.setPtaC(ptaC);
		j.setPtaD(ptaD);
		j.setVencedor(vencedor);
		j.setPontOp(oponente.getPontos());

		return j;
	}

	// atualiza os dados do lançamento isso não é no fim da rodada, mas é
	// recebido pronto no lançamento
	public void atualizaDados(Lancamento l) {

		this.recebeu = l.isRecebida();
		this.bateu = l.isBateu();
		this.pontuou = l.getPontuou();
		// The sender's own hand is the local opponent hand and the reverse; the scores are swapped
		// the same way below.
		this.maoOp = l.getMaoJog();
		this.maoJog = l.getMaoOp();
		this.armazem = l.getArmazem();
		this.placar.atualizaPlacar(l.getSaldoPedras(), l.getPontJog(),
				this.armazem.getQuantPedras());
		// The board lists are replaced by the ones the move carries, not merged.
		this.disposPedras = l.getDisposPedras();
		this.ptaC = l.getPtaC();
		this.ptaD = l.getPtaD();
		this.dobleCincoJogado = l.isDobleCincoJogado();
		this.vencedor = l.getVencedor();
		this.jogador.setPontos(l.getPontOp());
		this.oponente.setPontos(l.getPontJog());
		iG.atualizarPlacarInterface(jogador.getPontos(), oponente.getPontos(),
				l.getSaldoPedras(), armazem.getQuantPedras());
		// redesenha a area de jogo
		iG.repaint();
	}

	private boolean temVencedor() {

		int pontuacaoMaxima = 100;
		boolean venc = false;
		int pontosJog = jogador.getPontos();
		int pontosOp = oponente.getPontos();

		// Either side at 100 or more ends the match. A tie goes to the opponent, so 100 to 100
		// names the opponent.
		if (pontosJog >= pontuacaoMaxima || pontosOp >= pontuacaoMaxima) {
			venc = true;
			if (pontosJog > pontosOp) {
				vencedor = jogador.getNome();
			} else {
				vencedor = oponente.getNome();
			}
		} else {
			venc = false;
		}
		return venc;
	}

	public void fimDeRodada() {

		// A fresh stock and a cleared board come before the deal. Scores are kept and sent along
		// when the opponent starts.
		armazem = new Armazem();
		limpaDadosRodada();
		sorteiaPedras();
		iG.carregarPecas(maoJog);
		inicializouPecas = true;
		jogadorDaVez = verificaPrimeiro();
		String n = jogadorDaVez.getNome();
		msg.informaPrimeiro(n);
		if (jogadorDaVez == jogador) {
			fazerJogada();
		} else {
			Lancamento l = new Lancamento(true, n, maoJog, maoOp);
			l.setIniciarDouble5(true);
			l.setPontJog(jogador.getPontos());
			l.setPontOp(oponente.getPontos());
			l.setArmazem(armazem);
			l.setDisposPedras(disposPedras);
			l.setPtaC(ptaC);
			l.setPtaD(ptaD);
			enviarJogada(l);
		}

	}

	public void reiniciarJogo() {
		// Read before terminarJogo, which leaves it unchanged. During a match the restart goes to
		// the peer, whose tratarJogada clears its flag and calls this method, so that side deals
		// through iniciarNovoJogo.
		boolean andamento = this.isJogoEmAndamento();
		terminarJogo();
		if (andamento == true){
			Lancamento l = criaReinicio();
			enviarJogada(l);
		}
		else{
			iniciarNovoJogo();
		}

	}

	private Lancamento criaReinicio() {
		Lancamento j = new Lancamento();
		// passou must be true, because tratarJogada looks at reinicio only inside the
		// received-pass branch.
		j.setReinicio(true);
		j.setPassou(true);
		
		return j;
	}

	public void limpaDadosRodada() {
		// Scores survive; only the board, the round flags and the turn control are reset.
		disposPedras.clear();
		ptaC.clear();
		ptaD.clear();
		iG.reinicializar();
		dobleCincoJogado = false;
		controleJogada.limpaDadosRodada();
		inicializouPecas = false;
		passouUltima = false;
		iG.atualizarPlacarInterface(jogador.getPontos(), oponente.getPontos(), 0, 28);
		bateu = false;
	}

	public void recebeJogada(Lancamento l) {

		iG.habilitarInterface(true);
		l.setRecebida(true);
		// Any received move hands the turn to the local player.
		jogadorDaVez = jogador;
		// The first move of a game or round brings both hands from the dealer. They are swapped
		// into the local view. A restart brings none.
		if (inicializouPecas == false && l.getReinicio() == false) {
			oponente.setNome(rede.obterNomeOponente());
			jogoEmAndamento = true;
			primeiraJogada = true;
			maoOp = l.getMaoJog();
			maoJog = l.getMaoOp();
			iG.carregarPecas(maoJog);
			// The dealer sets this only when the receiver holds the double five, and fazerJogada
			// then opens with it.
			if (l.isIniciarDouble5() == true)
				temDouble5 = true;
			else {
				iG.atualizarAreaJogo(l.getDisposPedras(), l.getPtaC(),
						l.getPtaD(), l.getPonta());
			}

			inicializouPecas = true;

		} else {

			if (l.isBateu() == false) {
				if (!l.passou) {
					iG.atualizarAreaJogo(l.getDisposPedras(), l.getPtaC(),
							l.getPtaD(), l.getPonta());
				} else if (l.isJogoTrancado() == true) {
					passouUltima = true;
				}
			}
		}
		tratarJogada(l);
	}

	public boolean desconectarQuariVo() {

		// Returns false when there was no connection, otherwise the result of rede's disconnect.
		boolean conectado = rede.isConectado();

		if (conectado == true) {
			conectado = rede.desconectarQuariVo();
		}

		msg.informaDesconexaoOk();

		return conectado;

	}

	public void iniciarPartidaRede(boolean vez) {

		// Uma nova partida começa com a mesa limpa e 0 a 0 nos dois lados.
		jogador.setPontos(0);
		oponente.setPontos(0);
		limpaDadosRodada();
		// true makes this side the dealer of the first game.
		if (vez == true) {
			iniciarNovoJogo();
		} else {
			// The match is on from here, so Reiniciar Jogo reaches the dealer.
			jogoEmAndamento = true;
			msg.informaAguardarOponente();
		}

	}

	public boolean conectarQuariVo(String n, String s) {

		boolean conectado = rede.isConectado();
		if (conectado == false) {
			conectado = rede.conectarQuariVo(n, s);
			if (conectado == false) {
				msg.informaErroConexao();
			}
		}
		// The name is stored whether or not connecting succeeded.
		jogador.setNome(n);
		if (conectado == true) {
			msg.informaConexaoOk();
		}
		return conectado;
	}

	public void iniciarPartida() {
		rede.iniciarPartidaRede();
	}

	public static void main(String[] args) {

		// Cria a mesa
		Mesa me = new Mesa();

		try {
			me.mostrarIG(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
