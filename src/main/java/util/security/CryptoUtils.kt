/*
 * Top-level helpers with no shared state, working over Bouncy Castle, Kotlin metadata flags, Rx
 * errors and string formatting. Many build algorithm names by concatenation and hand them to
 * provider.b. createAlgorithmBuilder returns a builder seeded with the digest name, which
 * appendOidAndRegister or registerOid can then extend with an OID before passing the text to
 * provider.b. The digest round helpers sum their leading integers, delegate to the digest object
 * and, except md4Round, add an offset.
 */
package util.security

import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper

import java.io.IOException
import java.net.Socket
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Flow

import javax.net.ssl.SSLEngine

import kotlin.jvm.internal.FunctionImpl
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid
import org.bouncycastle.tls.SignatureAndHashAlgorithm
import org.reactivestreams.Subscriber

fun readBooleanFlag(field: Flags.BooleanFlagField, flags: Int, expression: String): Boolean = field.get(flags)

/**
 * Mutates the caller's builder and returns a snapshot of all its text; a null message appends the
 * text null.
 */
fun appendExceptionMessage(exc: IOException, builder: StringBuilder): String {
    builder.append(exc.message)

    return builder.toString()
}

/**
 * provider.b gets algorithmType first and cipherName+oid second, yet the return value uses
 * digestName: cipher "X", oid "1" and digest "D" pass "X1" and return "XD".
 */
fun addAlgorithmAlias(cipherName: String, oid: String, provider: ConfigurableProvider,
                      algorithmType: String, digestName: String): String {
    provider.b(algorithmType, cipherName + oid)

    return cipherName + digestName
}

/**
 * No separators are added: "A", OID 1.2 and "B" yield "A1.2B", with the OID in its dotted text.
 */
fun formatOid(cipherName: String, oid: ASN1ObjectIdentifier, digestName:String): String =
        StringBuilder(cipherName).append(oid).append(digestName).toString()

fun formatSignatureAlgorithm(cipherName:String, algorithm: SignatureAndHashAlgorithm): String =
        StringBuilder(cipherName).append(algorithm).toString()

fun appendSequenceSize(sequence: ASN1Sequence, builder: StringBuilder): String {
    builder.append(sequence.size())

    return builder.toString()
}

/**
 * Uses the runtime class's qualified name, so a subclass instance gives the subclass name.
 */
fun prefixWithParamClassName(param: CipherParameters, cipherName: String): String =
        cipherName + param.javaClass.name

/**
 * Only the first size arguments are formatted; a larger size pads with nulls that print as null,
 * and a negative size throws from Arrays.copyOf.
 */
fun formatArgs(args: Array<Any?>, size:Int, format:String, expression: String): String =
    java.lang.String.format(format, *Arrays.copyOf(args, size))


fun createAlgorithmBuilder(cipherName: String, oid: String, provider: ConfigurableProvider,
                           algorithmType: String, digestName: String): StringBuilder {
    provider.b(algorithmType, cipherName + oid)

    return StringBuilder(digestName)
}

/**
 * Here provider.b receives the builder text first and algorithmType second, the reverse of
 * addAlgorithmAlias; the caller's builder keeps the appended OID, and the returned new builder
 * holds digestName.
 */
fun appendOidAndRegister(builder: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider,
                         algorithmType: String, digestName: String): StringBuilder {
    builder.append(oid)

    provider.b(builder.toString(), algorithmType)

    return StringBuilder(digestName)
}

/**
 * The exception is only created after impl.a runs; the caller must throw it.
 */
fun createUnsupportedException(impl: FunctionImpl, newSize: Int): UnsupportedOperationException {
    impl.a(newSize)
    return UnsupportedOperationException()
}

fun oidOf(oidString: String): ASN1ObjectIdentifier =
        ASN1ObjectIdentifier(oidString).intern()

fun sumFieldElements(a: ECFieldElement, b: ECFieldElement, c: ECFieldElement): ECFieldElement =
        a.o().a(b).a(c)

/**
 * An existing entry under cipherName is replaced.
 */
fun putXmssOid(dimension: Int, digestName: String, map: HashMap<String, DefaultXMSSMTOid>, cipherName: String) {
    map.put(cipherName, DefaultXMSSMTOid(dimension, digestName))
}

fun addToEncodableVector(index: Int, type: ASN1Encodable) {
    val vector = ASN1EncodableVector(index)
    vector.add(type)
}

fun emitError(error: AtomicThrowable, cipherName: AtomicThrowable, t: Subscriber<*>) {
    t.onError(ExceptionHelper.terminate(cipherName))
}

fun registerOid(builder: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, digestName: String) {
    builder.append(oid)

    provider.b(builder.toString(), digestName)
}

/**
 * Equal OIDs, whether among the four or already present, are stored once.
 */
fun addOids(set: HashSet<ASN1ObjectIdentifier>, oid1: ASN1ObjectIdentifier,
            oid2: ASN1ObjectIdentifier,oid3: ASN1ObjectIdentifier,
            oid4: ASN1ObjectIdentifier) {
    set.add(oid1)
    set.add(oid2)
    set.add(oid3)
    set.add(oid4)
}

fun throwSubscriptionUnsupported(subscription: Flow.Subscription): Nothing {
    throw NullPointerException()
}

fun throwTrustFailureSocket(certificates: Array<X509Certificate>, expression: String, socket: Socket): Nothing {
    throw NullPointerException()
}

fun throwTrustFailureEngine(certificates: Array<X509Certificate>, expression: String, engine: SSLEngine): Nothing {
    throw NullPointerException()
}

/**
 * The three-way sum wraps on Int overflow before it and r4 go to the digest's o.
 */
fun md4Round(r0: Int, r1: Int, r2: Int, md4Digest: MD4Digest, r4: Int) =
        md4Digest.o(r0 + r1 + r2, r4)

fun md5Round(r0: Int, r1: Int, r2: Int, md5Digest: MD5Digest, r4: Int, xOff: Int) =
        md5Digest.n(r0 + r1 + r2, r4) + xOff

fun ripemd160Round(r0: Int, r1: Int, r2: Int, ripeMD160Digest: RIPEMD160Digest, r4: Int, xOff: Int) =
        ripeMD160Digest.m(r0 + r1 + r2, r4) + xOff

fun ripemd320Round(r0: Int, r1: Int, r2: Int, ripeMD320Digest: RIPEMD320Digest, r4: Int, xOff: Int) =
        ripeMD320Digest.m(r0 + r1 + r2, r4) + xOff

/**
 * Like ripemd160Round but sums only two values.
 */
fun ripemd160ShortRound(r0: Int, r1: Int, ripeMD160Digest: RIPEMD160Digest, r3: Int, xOff: Int) =
        ripeMD160Digest.m(r0 + r1, r3) + xOff

fun ripemd320ShortRound(r0: Int, r1: Int, ripeMD320Digest: RIPEMD320Digest, r3: Int, xOff: Int) =
        ripeMD320Digest.m(r0 + r1, r3) + xOff

fun throwObject(obj: Any?) : Nothing = throw NullPointerException()

fun throwThrowable(t: Throwable?) : Nothing = throw NullPointerException()

fun throwSubscriber(s: Flow.Subscriber<*>?) : Nothing = throw NullPointerException()
