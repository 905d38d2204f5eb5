/*
 * Tests BinderProxy against an in-process Binder that multiplies the sent number by the
 * transaction code and replies with the product, or with an exception for a negative number. One
 * case checks the reply value and the other the rethrown exception. Both cases also check that
 * transact leaves the request parcel empty.
 */
package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    private static final String DESCRIPTOR = "app.binder.Doubler";

    /** Doubles the number it is sent; a negative one is refused with an exception. */
    private final Binder doubler = new Binder() {
        @Override
        protected boolean onTransact(final int code, final Parcel data, final Parcel reply,
                                     final int flags) {
            // enforceInterface fails unless the request begins with DESCRIPTOR, so the test passes
            // only if obtainRequestParcel wrote that token.
            data.enforceInterface(DESCRIPTOR);
            final int number = data.readInt();
            if (number < 0) {
                reply.writeException(new IllegalArgumentException("negative: " + number));
            } else {
                reply.writeNoException();
                // With code 2 and 21 sent, the reply holds 42.
                reply.writeInt(code * number);
            }
            return true;
        }
    };

    private final BinderProxy proxy = new BinderProxy(doubler, DESCRIPTOR);

    @Test
    public void transactSendsTheTokenAndReturnsTheReply() throws Exception {
        final Parcel request = proxy.obtainRequestParcel();
        request.writeInt(21);
        final Parcel reply = proxy.transact(2, request);
        // Reading 42 straight away means transact has already consumed the no-exception header
        // that writeNoException put first.
        assertEquals(42, reply.readInt());
        assertEquals(0, request.dataSize());
        reply.recycle();
    }

    @Test
    public void transactRethrowsTheExceptionInTheReply() throws Exception {
        final Parcel request = proxy.obtainRequestParcel();
        request.writeInt(-1);
        try {
            proxy.transact(2, request);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("negative: -1", e.getMessage());
        }
        assertEquals(0, request.dataSize());
    }
}
