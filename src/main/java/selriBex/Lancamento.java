/*
 * Carries one move as a Jogada object: pass and score flags, both players' scores, both hands, the
 * stock of pieces and the three layout lists, so one object describes the full game state after
 * the move. The four-argument constructor fills starting values; every other field is read and
 * written through plain getters and setters.
 */
package selriBex;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.LinkedList;

/**
 * Guarda o objeto de uma jogada lançada
 *
 */
public class Lancamento implements Jogada{
	protected static final long serialVersionUID = 1L;
	protected boolean recebida;
	protected boolean bateu;
	protected int pontuou;
	protected boolean passou;
	/**
	 * Uses the same end numbering as ControleJogada, 1 to 4; the constructor's -1 means no end
	 * chosen yet.
	 */
	protected int ponta;
	protected boolean vitoria;
	/**
	 * Starts at 5, the size of the hand Armazem deals.
	 */
	protected int saldoPedras;
	protected String nomeJog;
	protected int pontJog;
	protected int pontOp;
	/**
	 * Not set by either constructor, so it stays null until setArmazem is called.
	 */
	protected Armazem armazem;
	protected Mao maoJog;
	protected Mao maoOp;
	protected LinkedList<Pedra> disposPedras;
	protected LinkedList<Pedra> ptaC;
	protected LinkedList<Pedra> ptaD;
	protected boolean dobleCincoJogado;
	protected boolean iniciarDouble5;
	protected String vencedor;
	protected boolean jogoTrancado;
	protected boolean reinicio;
	
	/**
	 * Makes fresh empty layout lists; armazem, pontJog and pontOp keep Java defaults (null, 0 and
	 * 0).
	 */
	public Lancamento(boolean passou, String n, Mao m, Mao op){
		setRecebida(true);
		setBateu(false);
		setPontuou(0);
		setPassou(passou);
		setPonta(-1);
		setVitoria(false);
		setSaldoPedras(5);
		setNomeJog(n);
		this.maoJog = m;
		this.maoOp = op;
		this.disposPedras = new LinkedList<Pedra>();
		this.ptaC = new LinkedList<Pedra>();
		this.ptaD = new LinkedList<Pedra>(); 
		this.dobleCincoJogado = false;
		setIniciarDouble5(false);
		setVencedor(null);
		setJogoTrancado(false);
		setReinicio(false);
	}
	
	/**
	 * Leaves every field at its Java default: the lists, hands, name and vencedor are null, flags
	 * false and numbers 0, so the setters must fill them before use.
	 */
	public Lancamento(){
		
	}	
	
	public Lancamento getJogada(){
		// Always throws; the move itself is this object.
		throw new UnsupportedOperationException();
	}
	
	public boolean isPassou() {
		return passou;
	}

	public void setPassou(boolean passou) {
		this.passou = passou;
	}

	public boolean isRecebida() {
		return recebida;
	}

	public void setRecebida(boolean recebida) {
		this.recebida = recebida;
	}

	public String getNomeJog() {
		return nomeJog;
	}

	public void setNomeJog(String nomeJog) {
		this.nomeJog = nomeJog;
	}

	public int getPontuou() {
		return pontuou;
	}

	public void setPontuou(int pontuou) {
		this.pontuou = pontuou;
	}

	public boolean isBateu() {
		return bateu;
	}

	public void setBateu(boolean bateu) {
		this.bateu = bateu;
	}

	public boolean isVitoria() {
		return vitoria;
	}

	public void setVitoria(boolean vitoria) {
		this.vitoria = vitoria;
	}

	public int getSaldoPedras() {
		return saldoPedras;
	}

	public void setSaldoPedras(int saldoPedras) {
		this.saldoPedras = saldoPedras;
	}

	public int getPonta() {
		return ponta;
	}

	public void setPonta(int ponta) {
		this.ponta = ponta;
	}

	public Armazem getArmazem() {
		return armazem;
	}

	public void setArmazem(Armazem armazem) {
		this.armazem = armazem;
	}

	public int getPontJog() {
		return pontJog;
	}

	public void setPontJog(int pontJog) {
		this.pontJog = pontJog;
	}

	public Mao getMaoJog() {
		return maoJog;
	}

	public void setMaoJog(Mao maoJog) {
		this.maoJog = maoJog;
	}
	
	public void setMaoOp(Mao maoOp){
		this.maoOp = maoOp;
	}
	
	public Mao getMaoOp(){
		return this.maoOp;
	}
	
	public void setDisposPedras(LinkedList<Pedra> disposPedras){
		this.disposPedras = disposPedras;
	}
	
	public LinkedList<Pedra> getDisposPedras(){
		return this.disposPedras;
	}
	
	public void setPtaC(LinkedList<Pedra> ptaC){
		this.ptaC = ptaC;
	}
	
	public LinkedList<Pedra> getPtaC(){
		return this.ptaC;
	}
	
	public void setPtaD(LinkedList<Pedra> ptaD){
		this.ptaD = ptaD;
	}
	
	public LinkedList<Pedra> getPtaD(){
		return this.ptaD;
	}
	
	public boolean isIniciarDouble5() {
		return iniciarDouble5;
	}

	public void setIniciarDouble5(boolean iniciarDouble5) {
		this.iniciarDouble5 = iniciarDouble5;
	}
	
	public boolean isDobleCincoJogado(){
		return this.dobleCincoJogado;
	}
	
	public void setDobleCincoJogado(boolean dobleCincoJogado){
		this.dobleCincoJogado = dobleCincoJogado;
	}

	public String getVencedor() {
		return vencedor;
	}

	public void setVencedor(String vencedor) {
		this.vencedor = vencedor;
	}

	public boolean isJogoTrancado() {
		return jogoTrancado;
	}

	public void setJogoTrancado(boolean jogoTrancado) {
		this.jogoTrancado = jogoTrancado;
	}
	
	public int getPontOp() {
		return pontOp;
	}

	/**
	 * Stores the opponent's score under the name pontos.
	 */
	public void setPontOp(int pontos) {
		this.pontOp = pontos;
	}

	public boolean getReinicio() {
		return reinicio;
	}

	public void setReinicio(boolean reinicio) {
		this.reinicio = reinicio;
	}
}
