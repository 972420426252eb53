/*
 * Stand-in for the multiplayer framework's client (not served by any registry): the listener that
 * Proxy calls, in order, on its one receiving thread.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

	void finalizarPartidaComErro(String message);

	void iniciarNovaPartida(Integer posicao);

	void receberMensagem(String msg);

	void receberJogada(Jogada jogada);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);

}
