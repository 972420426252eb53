package selriBex;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Guarda as pedras que compõem a mão de um jogador.
 *
 */
public class Mao implements Jogada{
	protected static final long serialVersionUID = 1L;
	private Pedra[] pedras;
	private int saldo;
	
	/**
	 * sortJog needs at least five stones. Only the first five are copied into a 23-slot array,
	 * leaving 18 empty slots for bought stones.
	 */
	public Mao (Pedra[] sortJog,String nome){
		/**
		 * Constroi uma mão para o jogador, recebendo um vetor de pedras sorteadas aleatoriamente
		 */
		
		setSaldo(5);
		setPedras(new Pedra[23]);
		for(int i = 0 ; i<5 ; i++){
			this.getPedras()[i] = sortJog[i];
		}
		
	}
	
	public Mao(){
		
	}
	
	/**
	 * Always throws UnsupportedOperationException.
	 */
	public void zeraMao(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Lê a compra de uma nova pedra 
	 * @param pedra
	 */
	public void incluiPedra(Pedra pedra){
		/**
		 * Método comprar dentro do problema
		 */
		for(int i = 0 ; i<23 ; i++){
			// The first empty slot is used, so gaps left by removePedra are filled again.
			if(this.getPedras()[i] == null){
				this.getPedras()[i] = pedra;
				i=23;
			}
		}
		this.setSaldo(this.getSaldo()+1);
	}

	/**
	 * Retorna o vetor de pedras
	 * @return {@link Pedra[]} pedras
	 */
	public Pedra[] getPedras() {
		return pedras;
	}

	public void setPedras(Pedra[] pedras) {
		this.pedras = pedras;
	}
	
	public int getSaldo() {
		return saldo;
	}

	public void setSaldo(int saldo) {
		this.saldo = saldo;
	}
	
	/**
	 * Como será lida a pedra vinda da jogada
	 * O id da pedra é verificado em todas as pedras
	 * E se encontrado é definido nulo
	 * @param pedra
	 */
	public void removePedra(Pedra pedra){
		// Matches by id and clears every matching slot. saldo is left unchanged.
		for(int i = 0 ; i<23 ; i++){
			if(this.getPedras()[i] != null){
				if(this.getPedras()[i].getId() == pedra.getId()){
					this.getPedras()[i] = null;
				}
			}
		}
	}
}
