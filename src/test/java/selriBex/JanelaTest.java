/*
 * Launches the program through Mesa.main and inspects the real window. One test reads the menu
 * title and the labels of the content pane in order. The other runs this class's main in a
 * separate JVM and checks that Jogo → Sair ends that process with exit code 0. janela finds the
 * visible InterfaceGrafica among all frames, and juntar flattens the component tree into text.
 */
package selriBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import interfaceGrafica.InterfaceGrafica;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * O programa como o jogador o abre, por Mesa.main.
 */
public class JanelaTest {

	/**
	 * Returns the first visible InterfaceGrafica among the open frames and fails the test when
	 * none is showing.
	 */
	private static InterfaceGrafica janela() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof InterfaceGrafica && f.isVisible()) {
				return (InterfaceGrafica) f;
			}
		}
		throw new AssertionError("Nenhuma janela aberta");
	}

	/**
	 * Depth-first walk that records label texts in component order. A scroll pane is recorded as
	 * "área de jogo" without descending into it, so the expected list does not depend on what the
	 * game area holds.
	 */
	private static void juntar(Container c, List<String> partes) {
		for (Component filho : c.getComponents()) {
			if (filho instanceof JLabel) {
				partes.add(((JLabel) filho).getText());
			} else if (filho instanceof JScrollPane) {
				partes.add("área de jogo");
			} else if (filho instanceof Container) {
				juntar((Container) filho, partes);
			}
		}
	}

	@Test
	public void abreAJanela() throws Exception {
		Mesa.main(new String[0]);
		InterfaceGrafica janela = janela();
		try {
			assertEquals("Jogo", janela.getJMenuBar().getMenu(0).getText());
			List<String> partes = new ArrayList<String>();
			juntar(janela.getContentPane(), partes);
			assertEquals("[Bem-Vindo, PLACAR, Seus pontos:, Pontos oponente:, Saldo oponente:, "
					+ "Saldo Armazém:, Pontuação Máxima = 100, área de jogo]", partes.toString());
		} finally {
			janela.dispose();
		}
	}

	@Test
	public void sairEncerraOPrograma() throws Exception {
		// Runs the main below in a child JVM with the same classpath, so the System.exit reached
		// through Sair cannot end the test run. Exit code 0 comes from Sair and 1 from the
		// fallback exit.
		Process programa = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), JanelaTest.class.getName()).inheritIO().start();
		try {
			assertTrue(programa.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, programa.exitValue());
		} finally {
			// Ends a child still stuck on its window after the 60-second wait has run out.
			programa.destroyForcibly();
		}
	}

	// Outro programa: abre a janela e clica em Jogo → Sair; só sai com 1 se Sair não encerrar.
	public static void main(String[] args) throws Exception {
		Mesa.main(args);
		MesaTeste.clicar(janela(), "Sair");
		System.exit(1);
	}

}
