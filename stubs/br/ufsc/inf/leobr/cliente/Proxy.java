/*
 * Stand-in for the multiplayer framework's client (not served by any registry), written from this
 * game's calls. It speaks over TCP to the server stand-in, br.ufsc.inf.leobr.servidor.Servidor:
 * each message is an Object[] whose first item names it, and a move travels as its serialized bytes.
 */
package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Proxy {

	public static final int PORTA_PADRAO = 8765;
	private static Proxy instancia;
	private OuvidorProxy ouvinte;
	private Socket socket;
	private ObjectOutputStream saida;
	// Names by position in the current match, as the server sent them.
	private volatile String[] nomes;
	private volatile boolean jogando;

	public static synchronized Proxy getInstance() {
		if (instancia == null) {
			instancia = new Proxy();
		}
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		this.ouvinte = ouvinte;
	}

	/**
	 * servidor is a host name, optionally followed by ":porta"; without it PORTA_PADRAO is used.
	 * This stand-in reads no settings file, so ArquivoMultiplayerException is only declared.
	 */
	public synchronized void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
		if (socket != null) {
			throw new JahConectadoException();
		}
		if (servidor == null) {
			throw new NaoPossivelConectarException();
		}
		int dois = servidor.lastIndexOf(':');
		Socket s = new Socket();
		try {
			s.connect(dois < 0 ? new InetSocketAddress(servidor, PORTA_PADRAO)
					: new InetSocketAddress(servidor.substring(0, dois),
							Integer.parseInt(servidor.substring(dois + 1))), 5000);
			saida = new ObjectOutputStream(s.getOutputStream());
			socket = s;
			enviar("conectar", nome);
			// The server sends its stream header once it has registered the name.
			ObjectInputStream entrada = new ObjectInputStream(s.getInputStream());
			Thread ouvir = new Thread(() -> ouvir(s, entrada), "Proxy " + nome);
			ouvir.setDaemon(true);
			ouvir.start();
		} catch (IOException | IllegalArgumentException | NaoConectadoException e) {
			fechar(s);
			throw new NaoPossivelConectarException();
		}
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException();
		}
		fechar(socket);
	}

	public void iniciarPartida(Integer jogadores) throws NaoConectadoException {
		enviar("iniciar", jogadores);
	}

	public String obterNomeAdversario(Integer posicao) {
		return nomes == null ? null : nomes[posicao - 1];
	}

	public void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (!jogando) {
			throw new NaoJogandoException();
		}
		// Serialized here, on the caller's thread, so later changes to the objects don't travel.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream objetos = new ObjectOutputStream(bytes)) {
			objetos.writeObject(jogada);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			enviar("jogada", bytes.toByteArray());
		} catch (NaoConectadoException e) {
			throw new NaoJogandoException();
		}
	}

	private synchronized void enviar(Object... mensagem) throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException();
		}
		try {
			saida.writeObject(mensagem);
			saida.reset();
			saida.flush();
		} catch (IOException e) {
			fechar(socket);
			throw new NaoConectadoException();
		}
	}

	/**
	 * Returns true when s was still this proxy's connection, that is when it was not closed by
	 * desconectar.
	 */
	private synchronized boolean fechar(Socket s) {
		boolean atual = socket == s;
		if (atual) {
			socket = null;
			jogando = false;
		}
		try {
			s.close();
		} catch (IOException e) {
		}
		return atual;
	}

	// Every listener call comes from this one thread, in the order the server sent them.
	private void ouvir(Socket s, ObjectInputStream entrada) {
		try {
			while (true) {
				Object[] m = (Object[]) entrada.readObject();
				switch ((String) m[0]) {
				case "iniciar":
					nomes = (String[]) m[2];
					jogando = true;
					ouvinte.iniciarNovaPartida((Integer) m[1]);
					break;
				case "naoIniciada":
					ouvinte.tratarPartidaNaoIniciada((String) m[1]);
					break;
				case "jogada":
					ouvinte.receberJogada((Jogada) new ObjectInputStream(
							new ByteArrayInputStream((byte[]) m[1])).readObject());
					break;
				case "finalizada":
					jogando = false;
					ouvinte.finalizarPartidaComErro((String) m[1]);
					break;
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			if (fechar(s)) {
				ouvinte.tratarConexaoPerdida();
			}
		}
	}

}
