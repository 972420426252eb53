/*
 * Stand-in for the multiplayer framework's client (not served by any registry).
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {

	private static final long serialVersionUID = 1L;

}
