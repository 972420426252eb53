/*
 * Bridges a Mesa to the network Proxy: the constructor registers this object as the proxy's
 * listener, so incoming proxy callbacks reach the Mesa. Callers connect, then start a two-player
 * match. The proxy's start callback gives a position, which sets minhaVez and is passed to the
 * Mesa. Received moves go to the Mesa, and outgoing moves go straight to the proxy.
 */
package quariVo;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import selriBex.Lancamento;
import selriBex.Mesa;

public class QuariVoNRT implements OuvidorProxy {

	protected static final long serialVersionUID = 1L;

	protected Proxy proxy;

	protected Mesa me;

	protected boolean conectado;

	protected String nome = "";

	protected boolean minhaVez = false;

	public QuariVoNRT(Mesa m) {

		me = m;
		proxy = Proxy.getInstance();
		proxy.addOuvinte(this);

	}

	public boolean conectarQuariVo(String nome, String servidor) {

		if (this.nome == "") {

			this.nome = nome;

		}

		conectado = false;
		try {
			proxy.conectar(servidor, nome);
			conectado = true;
		} catch (JahConectadoException e) {
			// Being already connected still counts as a successful connection.
			conectado = true;
			e.printStackTrace();
		} catch (NaoPossivelConectarException e) {
			conectado = false;
			e.printStackTrace();
		} catch (ArquivoMultiplayerException e) {
			conectado = false;
			e.printStackTrace();
		} finally {
			// any other error is discarded and the current state is returned
			return conectado;
		}

	}

	public boolean desconectarQuariVo() {

		try {

			proxy.desconectar();
			conectado = false;
			return true;

		} catch (NaoConectadoException e) {

			return false;

		}

	}

	public void iniciarPartidaRede() {

		try {

			proxy.iniciarPartida(2);

		} catch (NaoConectadoException e) {

			// Starting without a connection asks the Mesa to request one instead of failing
			// silently.
			me.solicitaConexao();
			e.printStackTrace();
		}

	}

	public boolean isConectado() {
		return this.conectado;
	}

	@Override
	public void finalizarPartidaComErro(String message) {

	}

	@Override
	public void iniciarNovaPartida(Integer posicao) {

		// Position 1 moves first; any other position waits for the opponent.
		if (posicao == 1) {
			this.minhaVez = true;
		} else {
			minhaVez = false;
		}

		me.iniciarPartidaRede(minhaVez);

	}

	public String obterNomeOponente() {

		String n = "";
		// The opponent holds the other of the two positions: if minhaVez is true we are 1 and ask
		// for 2, otherwise ask for 1.
		if (minhaVez) {
			n = proxy.obterNomeAdversario(2);
		} else {
			n = proxy.obterNomeAdversario(1);
		}

		return n;
	}

	@Override
	public void receberMensagem(String msg) {
	}

	@Override
	public void receberJogada(Jogada jogada) {

		// Every incoming move must be a Lancamento, or the cast throws ClassCastException.
		Lancamento l = (Lancamento) jogada;

		me.recebeJogada(l);


	}

	@Override
	public void tratarConexaoPerdida() {

	}

	@Override
	public void tratarPartidaNaoIniciada(String message) {

	}

	public void enviarJogada(Jogada jogada) throws NaoJogandoException {
		// NaoJogandoException is passed to the caller rather than handled here.
		proxy.enviaJogada(jogada);
	}

}
