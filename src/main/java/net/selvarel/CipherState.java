/*
 * Holds one mutable 64-bit word per name used by the gate networks. The words are plain
 * package-private fields, so each step reads and writes them directly, without arrays or
 * accessors. Every field starts at zero when an instance is made, and nothing here resets or
 * copies them, so the values one step leaves are what the next step sees.
 */
package net.selvarel;

/**
 * The words shared by the gate networks (BitsliceRound, BitsliceRound2, BitsliceRound3,
 * BitsliceTransform, BitslicedCipher, BitslicedTransform and StateTransform): one 64-bit word for
 * each name that they read or write, each bit position a lane of its own.
 */
final class CipherState {
    /**
     * A bitwise operation on these words acts on all 64 lanes at once, and bit k of a result
     * depends only on bit k of its operands. For words 0b0110 and 0b0011, AND gives 0b0010 and XOR
     * gives 0b0101 in the low four lanes, while the other 60 lanes are computed the same way in
     * the same instruction.
     */
    long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB;
    long aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY;
    long aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av;
    long aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR;
    long bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo;
    long bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck;
    long cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, d, e, f, g, h, i, j, k, l, m, n, o, p, q;
    /**
     * s0 to s188 form an unbroken run, so every number in that range names a field.
     */
    long r, s, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18;
    long s19, s20, s21, s22, s23, s24, s25, s26, s27, s28, s29, s30, s31, s32, s33, s34, s35, s36;
    long s37, s38, s39, s40, s41, s42, s43, s44, s45, s46, s47, s48, s49, s50, s51, s52, s53, s54;
    long s55, s56, s57, s58, s59, s60, s61, s62, s63, s64, s65, s66, s67, s68, s69, s70, s71, s72;
    long s73, s74, s75, s76, s77, s78, s79, s80, s81, s82, s83, s84, s85, s86, s87, s88, s89, s90;
    long s91, s92, s93, s94, s95, s96, s97, s98, s99, s100, s101, s102, s103, s104, s105, s106;
    long s107, s108, s109, s110, s111, s112, s113, s114, s115, s116, s117, s118, s119, s120, s121;
    long s122, s123, s124, s125, s126, s127, s128, s129, s130, s131, s132, s133, s134, s135, s136;
    long s137, s138, s139, s140, s141, s142, s143, s144, s145, s146, s147, s148, s149, s150, s151;
    long s152, s153, s154, s155, s156, s157, s158, s159, s160, s161, s162, s163, s164, s165, s166;
    long s167, s168, s169, s170, s171, s172, s173, s174, s175, s176, s177, s178, s179, s180, s181;
    /**
     * The t numbers have gaps, t9 and t25 among them, so such names are not fields and code using
     * them does not compile.
     */
    long s182, s183, s184, s185, s186, s187, s188, t, t0, t1, t2, t3, t4, t5, t6, t7, t8, t10, t11;
    long t12, t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t26, t27, t28, t29, t30;
    long t31, t32, t33, t34, t35, t36, t37, t38, t39, t40, t41, t43, t45, t46, t47, t48, t49, t50;
    long t51, t52, t53, t54, t55, t56, t57, t58, t59, t60, t61, t62, t63, t64, t65, t66, t67, t68;
    long t69, t70, t71, t72, t73, t74, t75, t76, t77, t78, t79, t80, t81, t82, t85, t86, t87, t88;
    long t89, t91, t92, t93, t94, t95, t96, t97, t98, t99, t100, t101, t102, t103, t104, t105, t106;
    long t107, t108, t110, t111, t112, t113, t114, t115, t116, t118, t119, t120, t121, t122, t123;
    long t124, t125, t126, t127, t128, t129, t130, t131, t132, t133, t134, t135, t136, t137, t138;
    long t139, t140, t141, t142, t143, t144, t145, t146, t147, t149, t150, t151, t152, t153, t154;
    /**
     * w0 to w187 skip w169 and w170 in the same way.
     */
    long t155, t157, t158, t159, t160, t161, t162, t163, t164, u, v, w, w0, w1, w2, w3, w4, w5, w6;
    long w7, w8, w9, w10, w11, w12, w13, w14, w15, w16, w17, w18, w19, w20, w21, w22, w23, w24, w25;
    long w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43;
    long w44, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59, w60, w61;
    long w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79;
    long w80, w81, w82, w83, w84, w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95, w96, w97;
    long w98, w99, w100, w101, w102, w103, w104, w105, w106, w107, w108, w109, w110, w111, w112;
    long w113, w114, w115, w116, w117, w118, w119, w120, w121, w122, w123, w124, w125, w126, w127;
    long w128, w129, w130, w131, w132, w133, w134, w135, w136, w137, w138, w139, w140, w141, w142;
    long w143, w144, w145, w146, w147, w148, w149, w150, w151, w152, w153, w154, w155, w156, w157;
    long w158, w159, w160, w161, w162, w163, w164, w165, w166, w167, w168, w171, w172, w173, w174;
    /**
     * The class declares no methods; all access is direct field reads and writes from code in this
     * package.
     */
    long w175, w176, w177, w178, w179, w180, w181, w182, w183, w184, w185, w186, w187, x, y, z;
}
