package interfaceGrafica;

import selriBex.Mao;
import selriBex.Mesa;
import selriBex.Pedra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class InterfaceGrafica extends JFrame {

	protected static final long serialVersionUID = 1L;
	protected JPanel jContentPane = null;
	protected Mensagens msg = new Mensagens();
	protected JTextField jtfSeusPontos;
	protected JTextField jtfPontosOponente;
	protected JTextField jtfSaldoOponente;
	protected JTextField jtfSaldoArmazem;
	protected Mesa me;
	protected JPanel painelPlacar;
	protected JPanel painelPecas;
	protected PainelAreaJogo areaJogo;
	protected JMenuItem mntmNovoJogo;
	protected JMenuItem mntmReiniciarJogo;
	protected JMenuItem mntmConectarQuarivo;
	protected JMenuItem mntmDesconectarQuarivo;
	protected JMenuItem mntmSair;
	protected JScrollPane scrollPane;

	/**
	 * The score panel is created here rather than in inicializar, and reinicializar never removes
	 * it, so the scores survive a restart.
	 */
	public InterfaceGrafica(Mesa mesa) {
		me = mesa;
		painelPlacar = new JPanel();
		inicializar();
	}

	/**
	 * Método principal de inicialização da interface
	 * 
	 */
	private void inicializar() {
		// The menu, the message panel and the score panel are built once. Only the play area and
		// the hand panel are rebuilt by reinicializar.
		setSize(1200, 700);
		// inicializa menu
		inicializarMenu();
		// painel com mensagens da interface
		inicializarPainelMensagem();
		// inicializa placar
		inicializarPlacar();
		// inicializa área de jogo
		inicializarAreaJogo();
		// inicializa painel de peças
		inicializarPainelPecas();

	}

	/**
	 * Método para reinicializar a interface
	 * 
	 */
	public void reinicializar() {
		// Remove a área de jogo e o painel de peças.
		remove(scrollPane);
		// Both the scroll pane and the hand panel leave the frame before new ones are added to
		// CENTER and SOUTH. Without this, the old components would stay children of the frame.
		remove(painelPecas);
		revalidate();
		repaint();
		// inicializa área de jogo
		inicializarAreaJogo();
		// inicializa painel de peças
		inicializarPainelPecas();

		// The new play area and hand panel need a layout pass before they appear.
		validate();
		repaint();

	}

	/**
	 * Método para inicializar o menu
	 * 
	 */
	private void inicializarMenu() {
		// Menu Bar
		final JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		// Menu
		JMenu mnJogo = new JMenu("Jogo");
		menuBar.add(mnJogo);
		// Conectar
		mntmConectarQuarivo = new JMenuItem("Conectar QuariVo");
		// This listener reads menu fields that are assigned further down. That works because it
		// runs only on a click, after the whole menu has been built. Like the others, it reacts to
		// a click or the keyboard, and only while the item is enabled.
		mntmConectarQuarivo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				// Either value is null if its dialog is cancelled. Both are passed on unchanged.
				String n = msg.solicitaNome();
				String s = msg.solicitaServidor();
				boolean conectado = me.conectarQuariVo(n, s);
				// All four items follow the returned flag, so the menu shows the connection state
				// even when connecting fails.
				mntmConectarQuarivo.setEnabled(!conectado);
				mntmDesconectarQuarivo.setEnabled(conectado);
				mntmNovoJogo.setEnabled(conectado);
				mntmReiniciarJogo.setEnabled(conectado);
			}
		});
		mnJogo.add(mntmConectarQuarivo);
		// Desconectar
		mntmDesconectarQuarivo = new JMenuItem("Desconectar QuariVo");
		// Disconnect, new game and restart stay disabled until a connection succeeds.
		mntmDesconectarQuarivo.setEnabled(false);
		mntmDesconectarQuarivo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				boolean conectado = me.desconectarQuariVo();
				// The other three items are always disabled here. Connect is re-enabled only when
				// desconectarQuariVo returns true.
				mntmDesconectarQuarivo.setEnabled(false);
				mntmNovoJogo.setEnabled(false);
				mntmReiniciarJogo.setEnabled(false);
				mntmConectarQuarivo.setEnabled(conectado);
			}
		});
		mnJogo.add(mntmDesconectarQuarivo);
		// Novo Jogo
		mntmNovoJogo = new JMenuItem("Novo Jogo");
		mntmNovoJogo.setEnabled(false);
		mntmNovoJogo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				me.iniciarPartida();
			}
		});

		mnJogo.add(mntmNovoJogo);
		// Reiniciar Jogo
		mntmReiniciarJogo = new JMenuItem("Reiniciar Jogo");
		mntmReiniciarJogo.setEnabled(false);
		mntmReiniciarJogo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				me.reiniciarJogo();
			}
		});

		mnJogo.add(mntmReiniciarJogo);
		// Sair
		mntmSair = new JMenuItem("Sair");
		mntmSair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				me.sair();
			}
		});
		mnJogo.add(mntmSair);
	}

	/**
	 * Método para criar o painel das mensagens
	 * 
	 */
	private void inicializarPainelMensagem() {
		JPanel painel = new JPanel();
		JLabel mensagem = new JLabel();
		mensagem.setText("Bem-Vindo");
		painel.add(mensagem);
		add(painel, BorderLayout.NORTH);
	}

	/**
	 * Método para inicializar o painel do placar
	 * 
	 */
	private void inicializarPlacar() {
		// With a null layout, children are placed only by their setBounds. The preferred size
		// gives BorderLayout.WEST a width to reserve.
		painelPlacar.setLayout(null);
		painelPlacar.setPreferredSize(new Dimension(200, 480));
		JLabel lblPlacar = new JLabel("PLACAR");
		lblPlacar.setBounds(new Rectangle(47, 0, 70, 14));
		painelPlacar.add(lblPlacar);
		JLabel lblSeusPontos = new JLabel("Seus pontos:");
		lblSeusPontos.setBounds(new Rectangle(10, 20, 107, 14));
		painelPlacar.add(lblSeusPontos);
		jtfSeusPontos = new JTextField();
		jtfSeusPontos.setText("0");
		jtfSeusPontos.setEditable(false);
		jtfSeusPontos.setBounds(new Rectangle(10, 40, 62, 20));
		painelPlacar.add(jtfSeusPontos);
		jtfSeusPontos.setColumns(10);
		JLabel lblPontosOponente = new JLabel("Pontos oponente:");
		lblPontosOponente.setBounds(new Rectangle(10, 70, 107, 14));
		painelPlacar.add(lblPontosOponente);
		jtfPontosOponente = new JTextField();
		jtfPontosOponente.setText("0");
		jtfPontosOponente.setEditable(false);
		jtfPontosOponente.setBounds(new Rectangle(10, 90, 62, 20));
		painelPlacar.add(jtfPontosOponente);
		jtfPontosOponente.setColumns(10);
		JLabel lblSaldoOponente = new JLabel("Saldo oponente:");
		lblSaldoOponente.setBounds(new Rectangle(10, 120, 107, 14));
		painelPlacar.add(lblSaldoOponente);
		jtfSaldoOponente = new JTextField();
		jtfSaldoOponente.setText("0");
		jtfSaldoOponente.setEditable(false);
		jtfSaldoOponente.setBounds(new Rectangle(10, 140, 62, 20));
		painelPlacar.add(jtfSaldoOponente);
		jtfSaldoOponente.setColumns(10);
		JLabel lblSaldoArmazem = new JLabel("Saldo Armazém:");
		lblSaldoArmazem.setBounds(new Rectangle(10, 170, 107, 14));
		painelPlacar.add(lblSaldoArmazem);
		jtfSaldoArmazem = new JTextField();
		jtfSaldoArmazem.setText("0");
		jtfSaldoArmazem.setEditable(false);
		jtfSaldoArmazem.setBounds(new Rectangle(10, 190, 62, 20));
		painelPlacar.add(jtfSaldoArmazem);
		jtfSaldoArmazem.setColumns(10);
		JLabel lblPontuacaoMaxima = new JLabel("Pontuação Máxima = 100");
		lblPontuacaoMaxima.setBounds(new Rectangle(10, 230, 180, 14));
		painelPlacar.add(lblPontuacaoMaxima);
		add(painelPlacar, BorderLayout.WEST);
	}

	/**
	 * Método para inicializar a área de jogo
	 * 
	 */
	private void inicializarAreaJogo() {
		areaJogo = new PainelAreaJogo(this);
		// The preferred size is far larger than the 1200x700 window, so the scroll pane lets the
		// play area extend past the visible region.
		areaJogo.setPreferredSize(new Dimension(3000, 3000));
		scrollPane = new JScrollPane(areaJogo);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Método para inicializar o painel das peças do jogador
	 * 
	 */
	private void inicializarPainelPecas() {
		painelPecas = new JPanel();
		add(painelPecas, BorderLayout.SOUTH);
	}

	/**
	 * Método para carregar a interface com as peças da mão do jogador
	 * 
	 */
	public void carregarPecas(Mao maoJog) {
		JLabel peca;
		// The scroll position is reset every time a hand is loaded.
		scrollPane.getHorizontalScrollBar().setValue(1050);
		scrollPane.getVerticalScrollBar().setValue(1300);
		// Adiciona as pedras da mão ao painelPecas, exceto o double 5
		for (int i = 0; i < maoJog.getPedras().length; i++) {
			// Empty slots in the hand array are skipped.
			if (maoJog.getPedras()[i] != null) {
				peca = new Peca(maoJog.getPedras()[i]);
				// A stone whose getPeca() is "55" never goes to the hand panel. iniciarDouble5
				// places such a stone straight on the play area.
				if (!maoJog.getPedras()[i].getPeca().equals("55")) {
					painelPecas.add(peca);
				}
			}
		}
		painelPecas.validate();
		painelPecas.repaint();
		validate();
		repaint();
	}

	/**
	 * Método para informar a jogada feita e mandar para a mesa validar.
	 * 
	 * @param pedra
	 * @param ponta
	 */
	public void informarPecaJogada(Pedra pedra, int ponta) {

		me.continuarJogada(pedra, ponta);

	}

	/**
	 * Método para atualizar a área de jogo
	 * 
	 * @param disposPedras
	 */
	public void atualizarAreaJogo(LinkedList<Pedra> disposPedras, LinkedList<Pedra> ptaC, LinkedList<Pedra> ptaD,
			int ponta) {
		areaJogo.atualizarDisposicao(disposPedras, ptaC, ptaD, ponta);
		areaJogo.validate();
		areaJogo.repaint();
		validate();
		repaint();
	}

	/**
	 * The stone comes back as a new Peca appended at the end of the hand panel, not at its former
	 * position.
	 */
	public void reverterAreaJogo(Pedra pedra) {
		areaJogo.reverterDisposicao();
		JLabel peca = new Peca(pedra);
		painelPecas.add(peca);

		areaJogo.validate();
		areaJogo.repaint();
		painelPecas.validate();
		painelPecas.repaint();
		validate();
		repaint();
	}

	/**
	 * Método para atualizar as quantidades no placar
	 * 
	 * @param pontosJogador
	 * @param pontosOponente
	 * @param saldoOponente
	 * @param qtArmazem
	 */
	public void atualizarPlacarInterface(int pontosJogador, int pontosOponente, int saldoOponente, int qtArmazem) {

		jtfSeusPontos.setText(Integer.toString(pontosJogador));
		jtfPontosOponente.setText(Integer.toString(pontosOponente));
		jtfSaldoOponente.setText(Integer.toString(saldoOponente));
		jtfSaldoArmazem.setText(Integer.toString(qtArmazem));
	}

	/**
	 * Metodo para habilitar ou desabilitar a interface
	 * 
	 */
	public void habilitarInterface(boolean habilita) {
		// Only the stones in the hand panel are affected; the menu and the play area are not. A
		// stone added later by incluiPedra starts enabled whatever the last call here was.
		Component[] componente = painelPecas.getComponents();
		int i;
		if (habilita) {
			for (i = 0; i < componente.length; i++) {
				componente[i].setEnabled(true);
			}
		} else {
			for (i = 0; i < componente.length; i++) {
				componente[i].setEnabled(false);
			}
		}
	}

	/**
	 * Método para posicionar um double 5, na existencia do mesmo.
	 * 
	 * @param pedra
	 */
	public void iniciarDouble5(Pedra pedra) {
		// The stone is positioned on the play area before the move is passed on, with ponta fixed
		// at 1.
		areaJogo.posicionarDouble5(pedra);
		me.continuarJogada(pedra, 1);
		areaJogo.validate();
		areaJogo.repaint();
		validate();
		repaint();

	}

	/**
	 * Inclui pedra comprada, no painel de peças.
	 * 
	 * @param pedra
	 */
	public void incluiPedra(Pedra pedra) {
		// The bought stone is appended after the stones already in the hand.
		JLabel peca = new Peca(pedra);
		painelPecas.add(peca);
		painelPecas.validate();
		painelPecas.repaint();
		validate();
		repaint();
	}

}
