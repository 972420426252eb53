/*
 * Stand-in for the multiplayer framework's client (not served by any registry): a move that
 * travels whole, serialized, from one program to the other.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
