package selriBex;

/**
 * Guarda o nome e os pontos de um jogador da mesa.
 *
 */
public class Jogador {

	protected String nome;
	protected int pontos;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getPontos() {
		return pontos;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}

}
