package glstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the absent GPU: a GL10 that draws nothing. It hands out texture ids and records
 * texture binds and uploads, enable and blend state, and each draw call with the texture and
 * blend function in force and its vertex count. Every other call is taken and ignored.
 */
public final class RecordingGl implements InvocationHandler {

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	public final List<String> calls = new ArrayList<>();

	private int nextTexture = 1;
	private Object boundTexture = 0;
	private String blend = "none";

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
			case "glGenTextures":
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids[(Integer) args[2] + i] = nextTexture++;
				}
				break;
			case "glBindTexture":
				boundTexture = args[1];
				calls.add("bind " + boundTexture);
				break;
			case "glTexImage2D":
				calls.add("upload " + args[3] + "x" + args[4] + " to " + boundTexture);
				break;
			case "glEnable":
			case "glDisable":
				calls.add(method.getName() + " " + args[0]);
				break;
			case "glBlendFunc":
				blend = args[0] + "," + args[1];
				calls.add("blend " + blend);
				break;
			case "glDrawArrays":
				calls.add("draw texture " + boundTexture + " blend " + blend + " vertices " + args[2]);
				break;
			default:
		}
		return method.getReturnType() == int.class ? 0 : null;
	}

	/** The draw calls recorded so far, in order. */
	public List<String> draws() {
		List<String> draws = new ArrayList<>();
		for (String call : calls) {
			if (call.startsWith("draw")) {
				draws.add(call);
			}
		}
		return draws;
	}
}
