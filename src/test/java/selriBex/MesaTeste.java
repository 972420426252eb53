package selriBex;

import static org.junit.Assert.fail;

import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.servidor.Servidor;

import interfaceGrafica.InterfaceGrafica;
import interfaceGrafica.PainelAreaJogo;
import interfaceGrafica.TransferidorPedra;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Uma Mesa de teste: diálogos quietos, um Proxy próprio (como se fosse outro programa) e
 * distribuições de pedras marcadas. O resto é o caminho do programa.
 */
public class MesaTeste extends Mesa {

	private static String servidor;
	protected final MensagensQuietas ditas = new MensagensQuietas();
	// Cada distribuição: pedras do jogador, do oponente e, se não for null, as únicas do armazém.
	protected final Queue<String[]> distribuicoes = new ConcurrentLinkedQueue<String[]>();
	protected Pedra[][] sorteadas;

	public MesaTeste() {
		this(novoProxy());
	}

	private MesaTeste(boolean novo) {
		msg = ditas;
		mudar(iG, "msg", ditas);
	}

	// Roda antes do construtor de Mesa, para que cada mesa pegue um Proxy seu.
	private static boolean novoProxy() {
		mudar(Proxy.class, "instancia", null);
		return true;
	}

	/**
	 * Sobe o servidor substituto uma vez, numa porta livre, e devolve "localhost:porta".
	 */
	public static synchronized String servidor() throws Exception {
		if (servidor == null) {
			ServerSocket livre = new ServerSocket(0);
			String porta = "" + livre.getLocalPort();
			livre.close();
			Thread t = new Thread(() -> {
				try {
					Servidor.main(new String[] { porta });
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			t.setDaemon(true);
			t.start();
			esperar(() -> {
				try (Socket s = new Socket("localhost", Integer.parseInt(porta))) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
			servidor = "localhost:" + porta;
		}
		return servidor;
	}

	public void dar(String jogador, String oponente, String estoque) {
		distribuicoes.add(new String[] { jogador, oponente, estoque });
	}

	@Override
	public void sorteiaPedras() {
		String[] d = distribuicoes.poll();
		if (d == null) {
			super.sorteiaPedras();
			sorteadas = new Pedra[][] { maoJog.getPedras().clone(), maoOp.getPedras().clone() };
			return;
		}
		Pedra[] p = armazem.getPedras();
		maoJog = new Mao(tirar(p, d[0]), jogador.getNome());
		maoOp = new Mao(tirar(p, d[1]), oponente.getNome());
		if (d[2] != null) {
			armazem.quantPedras = 0;
			for (int i = 0; i < p.length; i++) {
				if (p[i] != null && d[2].contains(p[i].getPeca())) {
					armazem.quantPedras++;
				} else {
					p[i] = null;
				}
			}
		}
	}

	private Pedra[] tirar(Pedra[] p, String pecas) {
		Pedra[] mao = new Pedra[5];
		int k = 0;
		for (int i = 0; i < p.length; i++) {
			if (p[i] != null && pecas.contains(p[i].getPeca())) {
				mao[k++] = p[i];
				p[i] = null;
			}
		}
		armazem.quantPedras -= 5;
		return mao;
	}

	/**
	 * Jogo → Conectar QuariVo, com o nome e o servidor substituto.
	 */
	public void conectar(String nome) throws Exception {
		ditas.nome = nome;
		ditas.servidor = servidor();
		clicar("Conectar QuariVo");
	}

	public void fechar() {
		if (rede.isConectado()) {
			rede.desconectarQuariVo();
		}
		iG.dispose();
	}

	/**
	 * Espera a vez deste jogador e que fazerJogada tenha passado a mesa ao controle.
	 */
	public void vez() {
		ditas.esperar("É a vez de " + jogador.getNome());
		esperar(() -> controleJogada.disposPedras == disposPedras);
	}

	public void clicar(String item) {
		clicar(iG, item);
	}

	/**
	 * Um clique no item do menu Jogo, dado como o Swing o dá, pelo mouse ou pelo teclado: na
	 * thread de eventos, e só se o item estiver habilitado.
	 */
	public static void clicar(InterfaceGrafica janela, String item) {
		naJanela(() -> {
			for (Component c : janela.getJMenuBar().getMenu(0).getMenuComponents()) {
				if (((JMenuItem) c).getText().equals(item)) {
					((JMenuItem) c).doClick(0);
				}
			}
		});
	}

	public static void naJanela(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Se Conectar, Desconectar, Novo Jogo e Reiniciar Jogo estão habilitados.
	 */
	public String menu() {
		String menu = "";
		for (int i = 0; i < 4; i++) {
			menu += iG.getJMenuBar().getMenu(0).getItem(i).isEnabled() + " ";
		}
		return menu.trim();
	}

	/**
	 * Solta a pedra da mão numa ponta da área de jogo, como o arrasto a entrega ao painel:
	 * dragOver escolhe a ponta pelo ponto, drop coloca e manda à mesa.
	 */
	public void soltar(String peca, int ponta) {
		Pedra pedra = null;
		for (Pedra p : maoJog.getPedras()) {
			if (p != null && p.getPeca().equals(peca)) {
				pedra = p;
			}
		}
		Transferable t = new TransferidorPedra(pedra);
		Point ponto = new Point[] { null, new Point(1000, 1510), new Point(2000, 1510),
				new Point(1510, 1300), new Point(1510, 1700) }[ponta];
		PainelAreaJogo painel = (PainelAreaJogo) valor(iG, "areaJogo");
		DropTargetContext contexto = painel.getDropTarget().getDropTargetContext();
		int mover = DnDConstants.ACTION_MOVE;
		naJanela(() -> {
			painel.dragOver(new DropTargetDragEvent(contexto, ponto, mover, mover));
			painel.drop(new DropTargetDropEvent(contexto, ponto, mover, mover) {
				private static final long serialVersionUID = 1L;

				@Override
				public Transferable getTransferable() {
					return t;
				}
			});
		});
	}

	/**
	 * Pedras visíveis no painel da mão, na ordem em que aparecem.
	 */
	public String mao() {
		String mao = "";
		for (Component c : ((JPanel) valor(iG, "painelPecas")).getComponents()) {
			if (c.isVisible()) {
				mao += ((Pedra) valor(c, "pedra")).getPeca() + " ";
			}
		}
		return mao.trim();
	}

	/**
	 * O PLACAR: seus pontos, pontos do oponente, saldo do oponente, saldo do armazém.
	 */
	public String placar() {
		String placar = "";
		for (String campo : new String[] { "jtfSeusPontos", "jtfPontosOponente", "jtfSaldoOponente",
				"jtfSaldoArmazem" }) {
			placar += ((JTextField) valor(iG, campo)).getText() + " ";
		}
		return placar.trim();
	}

	public static void esperar(BooleanSupplier condicao) {
		long fim = System.currentTimeMillis() + 10000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > fim) {
				fail("A condição não veio a tempo");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static Object valor(Object o, String nome) {
		try {
			return campo(o.getClass(), nome).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void mudar(Object o, String nome, Object valor) {
		try {
			campo(o instanceof Class ? (Class<?>) o : o.getClass(), nome).set(o, valor);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field campo(Class<?> c, String nome) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError(nome);
	}

}
