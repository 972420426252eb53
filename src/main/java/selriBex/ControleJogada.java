/*
 * Checks and scores moves on the domino layout held in three lists: the main line disposPedras and
 * the two extra arms ptaC and ptaD, which only count once dobleCincoJogado is set. The caller
 * hands in the lists through atualizaDisposicao and must do so before any other method, since
 * every check reads them directly. The open value at an end comes from the clip flags of the piece
 * there: at the first piece side A is open if either clip is set, at the last piece clipB opens B
 * and clipA opens A, and on an arm clipA opens A; with no flag set, side B is open.
 */
package selriBex;

import java.util.LinkedList;

/**
 * Controla a jogada lançada
 *
 */
public class ControleJogada {

	/**
	 * Holds the caller's list object, not a copy, so pieces the caller adds or removes show up
	 * here too.
	 */
	protected LinkedList<Pedra> disposPedras;
	protected LinkedList<Pedra> ptaC;
	protected LinkedList<Pedra> ptaD;
	/**
	 * Gates ends 3 and 4: while false, every method ignores ptaC and ptaD.
	 */
	protected boolean dobleCincoJogado;
	
	public void setDobleCincoJogado(boolean dobleCincoJogado){
		this.dobleCincoJogado = dobleCincoJogado;
	}
	
	/**
	 * Atualiza a disposição de pedras
	 * @param disposPedras
	 * @param ptaC
	 * @param ptaD
	 */
	public void atualizaDisposicao(LinkedList<Pedra> disposPedras, LinkedList<Pedra> ptaC, LinkedList<Pedra> ptaD){
		// Stores the references as given; limpaDadosRodada later clears these same objects, which
		// also empties them for the caller.
		this.disposPedras = disposPedras;
		this.ptaC = ptaC;
		this.ptaD = ptaD;
	}
	
	/**
	 * Verifica se a mão possui peças compatíveis nas pontas disponíveis
	 * @param maoJog
	 * @return {@link boolean}
	 */
	public boolean maoCompativel(Mao maoJog){
		// Hand slots run from 0 to 22, the size Mao gives its array, and null slots are skipped;
		// setting i to 23 ends a scan at the first match.
		boolean compativel = false;
		int pontaA = -1;
		int pontaB = -1;
		// An empty board accepts any piece, so this branch is skipped and the method returns true.
		if(!disposPedras.isEmpty()){
			if(disposPedras.getFirst().isClipB()){
				pontaA = disposPedras.getFirst().getLadoA();
			}else if(disposPedras.getFirst().isClipA()){
				pontaA = disposPedras.getFirst().getLadoA();
			}else{
				pontaA = disposPedras.getFirst().getLadoB();
			}
					
			if(disposPedras.getLast().isClipB()){
				pontaB = disposPedras.getLast().getLadoB();
			}else if(disposPedras.getLast().isClipA()){
				pontaB = disposPedras.getLast().getLadoA();
			}else{
				pontaB = disposPedras.getLast().getLadoB();
			}
			
			// Tests end A first, e.g. first piece (2,5) with no clip exposes 5, and a hand holding
			// (5,6) matches.
			for(int i = 0 ; i<23 ; i++){
				if(maoJog.getPedras()[i] != null){
					if(maoJog.getPedras()[i].getLadoA() == pontaA || maoJog.getPedras()[i].getLadoB() == pontaA){
						compativel = true;
						i=23;
					}
				}
			}
			
			// End B is checked only when nothing fits end A.
			if(!compativel){
				if(disposPedras.getLast().isClipB()){
					pontaB = disposPedras.getLast().getLadoB();
				}else if(disposPedras.getLast().isClipA()){
					pontaB = disposPedras.getLast().getLadoA();
				}else{
					pontaB = disposPedras.getLast().getLadoB();
				}
				for(int i = 0 ; i<23 ; i++){
					if(maoJog.getPedras()[i] != null){
						if(maoJog.getPedras()[i].getLadoA() == pontaB || maoJog.getPedras()[i].getLadoB() == pontaB){
							compativel = true;
							i=23;
						}
					}
				}
			}
			// The arms are tried last, each only if it holds a piece and nothing has matched so
			// far.
			if(dobleCincoJogado){
				int pontaC = -1;
				int pontaD = -1;
				if(!ptaC.isEmpty() && !compativel){
					if(ptaC.getLast().isClipA()){
						pontaC = ptaC.getLast().getLadoA();
					}else{
						pontaC = ptaC.getLast().getLadoB();
					}
					for(int i = 0 ; i<23 ; i++){
						if(maoJog.getPedras()[i] != null){
							if(maoJog.getPedras()[i].getLadoA() == pontaC || maoJog.getPedras()[i].getLadoB() == pontaC){
								compativel = true;
								i=23;
							}
						}
					}
				}
				if(!ptaD.isEmpty() && !compativel){
					if(ptaD.getLast().isClipA()){
						pontaD = ptaD.getLast().getLadoA();
					}else{
						pontaD = ptaD.getLast().getLadoB();
					}
					for(int i = 0 ; i<23 ; i++){
						if(maoJog.getPedras()[i] != null){
							if(maoJog.getPedras()[i].getLadoA() == pontaD || maoJog.getPedras()[i].getLadoB() == pontaD){
								compativel = true;
								i=23;
							}
						}
					}
				}	
			}
		}else{
			// With no piece placed yet, any hand can play.
			compativel = true;
		}
		return compativel;
	}
	
	/**
	 * Após uma jogada é necessário verificar se a jogada foi válida
	 * Esse método verifica se a jogada é válida para pontas 1,2,3,4
	 * @param pedra
	 * @param ponta
	 * @return {@link boolean} valida
	 */
	public boolean ehValida(Pedra pedra, int ponta){
		// Ends are numbered 1 for the first piece, 2 for the last, 3 for ptaC and 4 for ptaD; any
		// other number leaves the result false.
		boolean valida = false;
		if(disposPedras.isEmpty()){
			valida = true;
		}
		else{
			// A piece fits when either of its sides equals the open value, so (5,3) fits an open 5
			// whichever way it lies.
			if(ponta==1){
				// As in maoCompativel and verificarPontos, side A is exposed when either clip is set.
				if(disposPedras.getFirst().isClipB() || disposPedras.getFirst().isClipA()){
					if(pedra.getLadoA() == disposPedras.getFirst().getLadoA() || pedra.getLadoB() == disposPedras.getFirst().getLadoA()){
					valida = true;
					}
				}
				else{
					if(pedra.getLadoA() == disposPedras.getFirst().getLadoB() || pedra.getLadoB() == disposPedras.getFirst().getLadoB()){
						valida = true;
					}
				}
			}
			if(ponta==2){
				if(disposPedras.getLast().isClipB()){
					if(pedra.getLadoA() == disposPedras.getLast().getLadoB() || pedra.getLadoB() == disposPedras.getLast().getLadoB()){
						valida = true;
					}
				}
				else{
					if(disposPedras.getLast().isClipA()){
						if(pedra.getLadoA() == disposPedras.getLast().getLadoA() || pedra.getLadoB() == disposPedras.getLast().getLadoA()){
							valida = true;
						}
					}
					else{
						if(pedra.getLadoA() == disposPedras.getLast().getLadoB() || pedra.getLadoB() == disposPedras.getLast().getLadoB()){
							valida = true;
						}
					}
				}
			}
			// ptaC must hold at least one piece here, because getLast throws on an empty list;
			// ptaD has the same need below.
			if(ponta == 3 && dobleCincoJogado){
				if(ptaC.getLast().isClipA()){
					if(pedra.getLadoA() == ptaC.getLast().getLadoA() || pedra.getLadoB() == ptaC.getLast().getLadoA()){
						valida = true;
					}
				}else{
					if(pedra.getLadoA() == ptaC.getLast().getLadoB() || pedra.getLadoB() == ptaC.getLast().getLadoB()){
						valida = true;
					}
				}
			}
			if(ponta == 4 && dobleCincoJogado){
				if(ptaD.getLast().isClipA()){
					if(pedra.getLadoA() == ptaD.getLast().getLadoA() || pedra.getLadoB() == ptaD.getLast().getLadoA()){
						valida = true;
					}
				}else{
					if(pedra.getLadoA() == ptaD.getLast().getLadoB() || pedra.getLadoB() == ptaD.getLast().getLadoB()){
						valida = true;
					}
				}
			}
		}
		return valida;		
	}
	
	/**
	 * Retorna verdadeiro caso o ladoA não seja compatível com a ponta
	 * Esse método verifica se entrará uma clip rodando a pedra
	 * de acordo com o métodos getLadoA, getLadoB, getLast, getFirst.
	 * @param pedra
	 * @param ponta
	 * @return
	 */
	public boolean verificarClipA(Pedra pedra, int ponta){
		// True means the piece's side A equals neither side of the end piece, so side B must be
		// the one that joins. For end piece (2,5), incoming (3,5) gives true and (5,6) gives
		// false.
		boolean isClipA = false;
		if(disposPedras.isEmpty()){
			isClipA = true;
		}
		else{
			// Compares against both sides of the end piece, not only its open side.
			if(ponta==1){
				if(pedra.getLadoA() == disposPedras.getFirst().getLadoA() || pedra.getLadoA() == disposPedras.getFirst().getLadoB()){
					isClipA = false;
				}
				else{
					isClipA = true;
				}
			}
			if(ponta==2){
				if(pedra.getLadoA() == disposPedras.getLast().getLadoA() || pedra.getLadoA() == disposPedras.getLast().getLadoB()){
					isClipA = false;
				}
				else{
					isClipA = true;
				}
			}
			if(ponta == 3 && dobleCincoJogado){
				if(pedra.getLadoA() == ptaC.getLast().getLadoA() || pedra.getLadoA() == ptaC.getLast().getLadoB()){
					isClipA = false;
				}
				else{
					isClipA = true;
				}
			}
			if(ponta == 4 && dobleCincoJogado){
				if(pedra.getLadoA() == ptaD.getLast().getLadoA() || pedra.getLadoA() == ptaD.getLast().getLadoB()){
					isClipA = false;
				}
				else{
					isClipA = true;
				}
			}
		}
		return isClipA;
	}
	
	/**
	 * Verifica a quantidade de pontos ganhos pelo jogador em apenas uma jogada.
	 * @return {@link int} pontos
	 */
	public int verificarPontos(){
		// disposPedras must hold at least one piece, since getFirst and getLast throw on an empty
		// list.
		int pontos = 0;
		int pontaA = 0;
		int pontaB = 0;
		int pontaC = 0;
		int pontaD = 0;
		int soma = 0;
		
		// A double at an end counts getValor() instead of one open side.
		if(disposPedras.getFirst().isDouble()){
			pontaA = disposPedras.getFirst().getValor();
		}else{
			if(disposPedras.getFirst().isClipB()){
				pontaA = disposPedras.getFirst().getLadoA();
			}else if(disposPedras.getFirst().isClipA()){
				pontaA = disposPedras.getFirst().getLadoA();
			}else{
				pontaA = disposPedras.getFirst().getLadoB();
			}
		}
		
		if(disposPedras.getLast().isDouble()){
			// A lone double on the board is the first and last piece at once, so it is counted
			// only through pontaA.
			if(disposPedras.size() > 1){
				pontaB = disposPedras.getLast().getValor();
			}
		}else{
			if(disposPedras.getLast().isClipB()){
				pontaB = disposPedras.getLast().getLadoB();
			}else if(disposPedras.getLast().isClipA()){
				pontaB = disposPedras.getLast().getLadoA();
			}else{
				pontaB = disposPedras.getLast().getLadoB();
			}
		}
		
		if(dobleCincoJogado){
			// An arm adds to the sum only once it holds more than one piece.
			if(ptaC.size() > 1){
				if(ptaC.getLast().isDouble()){
					pontaC = ptaC.getLast().getValor();
				}else{
					if(ptaC.getLast().isClipA()){
						pontaC = ptaC.getLast().getLadoA();
					}else{
						pontaC = ptaC.getLast().getLadoB();
					}
				}
			}
		}
		if(dobleCincoJogado){
			if(ptaD.size() > 1){
				if(ptaD.getLast().isDouble()){
					pontaD = ptaD.getLast().getValor();
				}else{
					if(ptaD.getLast().isClipA()){
						pontaD = ptaD.getLast().getLadoA();
					}else{
						pontaD = ptaD.getLast().getLadoB();
					}
				}
			}
		}
		// Only a multiple of 5 scores, and it scores in full: ends 3 and 2 sum to 5 and give 5
		// points, while 3 and 4 sum to 7 and give 0.
		soma = pontaA + pontaB + pontaC + pontaD;
		if(soma % 5 == 0){
			pontos = soma;
		}
		
		return pontos;
	}
	
	/**
	 * Limpa os dados da rodada: as listas disposPedras, ptaC e ptaD
	 * e a marcação do double 5.
	 */
	public void limpaDadosRodada(){
		// Empties the lists in place instead of replacing them.
		disposPedras.clear();
		ptaC.clear();
		ptaD.clear();
		dobleCincoJogado = false;
	}
}
