package interfaceGrafica;

import javax.swing.JOptionPane;

/**
 * Every dialog here has a null parent, so it is modal and centred on the screen. It blocks the
 * calling thread until the user closes it.
 */
public class Mensagens {

    public void informaConexaoOk(){
        JOptionPane.showMessageDialog(null, "Conectado com sucesso!");

    }

    public void informaErroConexao(){
        JOptionPane.showMessageDialog(null, "Erro de conexão!");

    }

    public void informaDesconexaoOk(){
        JOptionPane.showMessageDialog(null, "Desconectado com sucesso!");

    }
    /**
     * Método usado para solicitar conexão
     */
    public void solicitaConexao() {
        JOptionPane.showMessageDialog(null, "Verifique sua conexão com o servidor!");
    }
    /**
     * Método para informar que o usuário deve aguardar o inicio da rodada pelo
     * outro jogador
     */
    public void informaAguardarOponente() {
        JOptionPane.showMessageDialog(null, "Aguarde oponente iniciar rodada!");
    }

    /**
     * Método para solicitar o nome do jogador
     */
    public  String solicitaNome() {
        // Returns null if the user cancels. An empty string is returned as is.
        return JOptionPane.showInputDialog("Informe seu Nome: ");
    }

    /**
     * Método para solicitar o nome do servidor
     */
    public  String solicitaServidor() {
        // This value is only the pre-filled text. The user can edit it, and cancelling returns
        // null.
        String s, servidorPadrao = "quarivo.example";
        // Solicita do Servidor
        s = JOptionPane.showInputDialog("Informe Servidor(IP, URL): ", servidorPadrao);
        return s;
    }

    /**
     *
     * Método para informar o jogador que ele irá iniciar a partida
     */
    public void informaInicio() {
        JOptionPane.showMessageDialog(null, "Você iniciará a partida.");
    }
    /**
     * Método usado para informar a invalidação da jogada
     */
    public void informaJogadaInvalida() {
        JOptionPane.showMessageDialog(null, "Jogada inválida, escolha novamente!");
    }
    /**
     * Método usado para informar o total de pontos da jogada feita
     *
     * @param nome
     * @param pontos
     */
    public void informaPontuacao(String nome, int pontos) {

        // A null name is shown as the text "null" by string concatenation.
        JOptionPane.showMessageDialog(null, "O jogador " + nome + " fez " + pontos + " pontos em sua jogada!");
    }
    /**
     * Método para informar o fim da rodada
     *
     */
    public void informaFimRodada() {
        JOptionPane.showMessageDialog(null, "Fim da rodada!");
    }
    /**
     * Método usado para informar a vez de jogar
     *
     * @param n
     */
    public void informaVez(String n) {
        JOptionPane.showMessageDialog(null, "É a vez de " + n);
    }
    /**
     * Método usado para informar quando o oponente passa a jogada
     */
    public void informaPassa(String nome) {
        JOptionPane.showMessageDialog(null, nome+" Passou a jogada!");
    }
    /**
     * Método usado para informar o jogador inicial
     *
     * @param nome
     */
    public void informaPrimeiro(String nome) {
        JOptionPane.showMessageDialog(null, nome+" jogará primeiro!");
    }
    /**
     * Método usado para Confirmar encerramento do jogo
     */
    public int confirmaEncerramento() {
        int res;
        String msg;
        msg = "Deseja encerrar o jogo corrente?";
        // The result is a JOptionPane option constant: YES_OPTION, NO_OPTION or CANCEL_OPTION, or
        // CLOSED_OPTION if the dialog is closed without a choice.
        res = JOptionPane.showConfirmDialog(null, msg);
        return res;
    }
    /**
     * Método para informar que o jogo anterior foi encerrado
     */
    public void informaJogoAtualEncerrado() {
        JOptionPane.showMessageDialog(null, "Jogo atual foi encerrado!");
    }
    /**
     * Método para informar bloqueio do jogo
     */
    public void informaTrancado() {
        JOptionPane.showMessageDialog(null, "Jogo está trancado! Iniciando nova rodada...");
    }
    /**
     * Método para informar a quantidade de pedras compradas
     *
     * @param qtdPedras
     */
    public void informaPedraComprada(int qtdPedras) {
        JOptionPane.showMessageDialog(null, "Você comprou " + qtdPedras + " pedra(s)!");
    }

     /**
     * Método para informar o vencedor da partida
     *
     * @param nome
     */
    public void informaVencedor(String nome) {
        JOptionPane.showMessageDialog(null, nome+ " venceu o jogo!");
    }

}
