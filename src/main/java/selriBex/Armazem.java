package selriBex;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.Random;

/**
 * Representa o armazem de pedras
 *
 */
public class Armazem implements Jogada{
	private static final long serialVersionUID = 1L;
	/**
	 * Slots are indexed by stone id. A drawn stone leaves null in its slot, and quantPedras counts
	 * the slots that are still non-null.
	 */
	protected  Pedra[] pedras;
	protected int quantPedras;
	
	/**
	 * Constroi um Armazem com as 28 pedras
	 */
	public Armazem(){
		// Builds each pair once with pa <= pb, row by row: 7+6+5+4+3+2+1 = 28 stones with ids 0 to
		// 27. Each outer loop runs once because pa is incremented inside it.
		int id,  pa, pb;
		pedras = new Pedra[28];
		id = 0;
		quantPedras = 28;
		pa = 0;
		pb = 0;
		while(pa==0){
			while(pb<7){
				this.pedras[id] = new Pedra(id,pa,pb);
				pb++;
				id++;
			}
			pa++;
			pb = 1;
		}
		pa = 1;
		while(pa==1){
			while(pb<7){
				this.pedras[id] = new Pedra(id,pa, pb);
				pb++;
				id++;
				}
			pa++;
			pb = 2;
		}
		pa = 2;
		while(pa==2){
			while(pb<7){
				this.pedras[id] = new Pedra(id,pa, pb);
				pb++;
				id++;
			}
			pa++;
			pb = 3;
		}
		pa = 3;
		while(pa==3){
			while(pb<7){
				this.pedras[id] = new Pedra(id,pa, pb);
				pb++;
				id++;
			}
			pa++;
			pb = 4;
		}
		pa = 4;
		while(pa==4){
			while(pb<7){
				this.pedras[id] = new Pedra(id,pa, pb);
				pb++;
				id++;
			}
			pa++;
			pb = 5;
		}
		pa = 5;
		while(pa==5){
			while(pb<7){
				// Only the 5-5 stone gets the extra constructor flag.
				if(pa==pb){
					this.pedras[id] = new Pedra(id,pa, pb ,true);
					pb++;
					id++;
				}
				else{
					this.pedras[id] = new Pedra(id,pa, pb);
					pb++;
					id++;
				}
			}
			pa++;
			pb = 6;
		}
		// The last id, 27, is the 6-6 stone, added after the loops.
		this.pedras[id] = new Pedra(id,pa, pb);
	}
		
	/**
	 * Sorteia a mão inicial de pedras para os jogadores
	 * @return {@link Pedra[] p} Pedras sorteadas
	 */
	public Pedra[] sorteiaPedras(){
		Pedra[] p = new Pedra[5];
		int i = 0;
		// Keeps drawing until five non-null slots are found, so at least five stones must remain
		// or this loop never ends.
		while(i < 5){
			Random r = new Random();
			int sorteio = r.nextInt(28);
			if (this.pedras[sorteio] != null){
				p[i] = this.pedras[sorteio];
				this.pedras[sorteio] = null;
				i++;
			}
		}
		quantPedras = quantPedras-5;
		return p;
	}
	
	/**
	 * @return {@link Pedra[]} pedras
	 */
	public Pedra[] getPedras(){
		return this.pedras;
	}
	
	/**
	 * Retorna a quantidade de pedras restantes
	 * @return {@link int} quantPedras
	 */
	public int getQuantPedras(){
		return this.quantPedras;
	}
	
	/**
	 * Método vende uma pedra ao jogador para as compras
	 * @return {@link Pedra} p
	 */
	public Pedra vendePedra(){
		Pedra p = new Pedra();
		Random r = new Random();
		boolean vender = false;
		// Needs at least one stone left, otherwise this loop never ends.
		while(!vender){
			int sorteio = r.nextInt(28);
			if (this.pedras[sorteio] != null){
				p = this.pedras[sorteio];
				this.pedras[sorteio] = null;
				vender = true;
				quantPedras= quantPedras-1;
			}
		}
		return p;
	}
	
	public void zerar(){
		this.quantPedras = 0;
		for(int i=0 ; i<28 ; i++){
			this.pedras[i] = null;
		}
	}
}
