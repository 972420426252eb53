/*
 * Replaces the game's dialogs with a log. Each informa method appends the text a dialog would show
 * to ditas and wakes any waiting thread. solicitaNome, solicitaServidor and confirmaEncerramento
 * return the values the test stored in nome, servidor and resposta. The game's threads call dizer
 * while the test thread blocks in esperar, and both lock the same object, so the list is read and
 * trimmed under one monitor.
 */
package selriBex;

import static org.junit.Assert.fail;

import interfaceGrafica.Mensagens;

import java.util.ArrayList;
import java.util.List;

/**
 * Mensagens sem diálogos: guarda o texto que o jogador leria e dá as respostas marcadas.
 */
public class MensagensQuietas extends Mensagens {

	/**
	 * Texts not yet consumed by esperar, oldest first.
	 */
	protected final List<String> ditas = new ArrayList<String>();
	protected String nome, servidor;
	/**
	 * Returned by confirmaEncerramento; it stays 0 until a test changes it.
	 */
	protected int resposta;

	protected synchronized void dizer(String texto) {
		ditas.add(texto);
		notifyAll();
	}

	/**
	 * Espera o texto e descarta o que veio até ele, para que a próxima espera olhe adiante.
	 */
	public synchronized void esperar(String texto) {
		// Sets a deadline ten seconds from the call; wait returns on every dizer or when the
		// remaining time runs out.
		long fim = System.currentTimeMillis() + 10000;
		while (!ditas.contains(texto)) {
			long resta = fim - System.currentTimeMillis();
			if (resta <= 0) {
				// fail throws, so the loop ends here, reporting the texts received so far.
				fail("Esperava \"" + texto + "\"; vieram " + ditas);
			}
			try {
				wait(resta);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Drops everything up to and including the first match, so [A, B, C] after esperar("B")
		// leaves [C], and a second esperar("B") waits for a new B.
		ditas.subList(0, ditas.indexOf(texto) + 1).clear();
	}

	public void informaConexaoOk() { dizer("Conectado com sucesso!"); }
	public void informaErroConexao() { dizer("Erro de conexão!"); }
	public void informaDesconexaoOk() { dizer("Desconectado com sucesso!"); }
	public void solicitaConexao() { dizer("Verifique sua conexão com o servidor!"); }
	public void informaAguardarOponente() { dizer("Aguarde oponente iniciar rodada!"); }
	public String solicitaNome() { return nome; }
	public String solicitaServidor() { return servidor; }
	public void informaInicio() { dizer("Você iniciará a partida."); }
	public void informaJogadaInvalida() { dizer("Jogada inválida, escolha novamente!"); }
	public void informaPontuacao(String nome, int pontos) { dizer("O jogador " + nome + " fez " + pontos + " pontos em sua jogada!"); }
	public void informaFimRodada() { dizer("Fim da rodada!"); }
	public void informaVez(String n) { dizer("É a vez de " + n); }
	public void informaPassa(String nome) { dizer(nome + " Passou a jogada!"); }
	public void informaPrimeiro(String nome) { dizer(nome + " jogará primeiro!"); }
	/**
	 * Also logs the question, so a test can wait for it before checking the outcome.
	 */
	public int confirmaEncerramento() { dizer("Deseja encerrar o jogo corrente?"); return resposta; }
	public void informaJogoAtualEncerrado() { dizer("Jogo atual foi encerrado!"); }
	public void informaTrancado() { dizer("Jogo está trancado! Iniciando nova rodada..."); }
	public void informaPedraComprada(int qtdPedras) { dizer("Você comprou " + qtdPedras + " pedra(s)!"); }
	public void informaVencedor(String nome) { dizer(nome + " venceu o jogo!"); }

}
