/*
 * Stand-in for the multiplayer framework's game server (not served by any registry): a plain relay
 * between the players connected through the client stand-in, br.ufsc.inf.leobr.cliente.Proxy.
 * Start it with: java -cp target/quarivo-1.0.jar br.ufsc.inf.leobr.servidor.Servidor [porta]
 */
package br.ufsc.inf.leobr.servidor;

import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor {

	// Players in the order they connected; every message is handled under this lock.
	private static final List<Conexao> conectados = new ArrayList<Conexao>();

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : Proxy.PORTA_PADRAO;
		try (ServerSocket servidor = new ServerSocket(porta)) {
			System.out.println("Servidor aguardando jogadores na porta " + porta);
			while (true) {
				new Conexao(servidor.accept()).start();
			}
		}
	}

	private static class Conexao extends Thread {

		private final Socket socket;
		private ObjectOutputStream saida;
		private String nome;
		private Conexao parceiro;

		Conexao(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
				Object[] primeira = (Object[]) entrada.readObject();
				synchronized (conectados) {
					// The stream header goes back only once the name is registered, so a player's
					// conectar returns when the server counts it.
					saida = new ObjectOutputStream(socket.getOutputStream());
					saida.flush();
					tratar(primeira);
				}
				while (true) {
					Object[] m = (Object[]) entrada.readObject();
					synchronized (conectados) {
						tratar(m);
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				synchronized (conectados) {
					sair();
				}
			}
		}

		private void tratar(Object[] m) {
			switch ((String) m[0]) {
			case "conectar":
				nome = (String) m[1];
				conectados.add(this);
				System.out.println(nome + " conectou");
				break;
			case "iniciar":
				// The one who asks gets position 1, the player who connected last of the others 2.
				Conexao outro = null;
				for (Conexao c : conectados) {
					if (c != this) {
						outro = c;
					}
				}
				if (outro == null || conectados.size() < (Integer) m[1]) {
					enviar("naoIniciada", "Não há jogadores suficientes conectados.");
				} else {
					parceiro = outro;
					outro.parceiro = this;
					String[] nomes = { nome, outro.nome };
					enviar("iniciar", 1, nomes);
					outro.enviar("iniciar", 2, nomes);
					System.out.println("Partida: " + nome + " x " + outro.nome);
				}
				break;
			case "jogada":
				if (parceiro != null) {
					parceiro.enviar(m);
				}
				break;
			}
		}

		private void sair() {
			boolean conectado = conectados.remove(this);
			if (parceiro != null && parceiro.parceiro == this) {
				parceiro.parceiro = null;
				parceiro.enviar("finalizada", nome + " saiu da partida.");
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
			if (conectado) {
				System.out.println(nome + " desconectou");
			}
		}

		private void enviar(Object... mensagem) {
			try {
				saida.writeObject(mensagem);
				saida.reset();
				saida.flush();
			} catch (IOException e) {
				// A broken connection is noticed and dropped by its own thread.
			}
		}
	}

}
