/*
 * Contract for one gate-network step mapping an input block to an output block.
 */
package net.selvarel;

/**
 * One step of a gate network over a shared CipherState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
