package portal;

import com.lbs.cp.sysmanager.user.bp.UserBSImp;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * Stand-in for the unified application portal's token check (a sign-in service outside this program),
 * which CapClientControlCenter.validateToken calls at &lt;capServerLocation&gt;/commTokenAction.do?method=validateToken
 * with the POST parameters token and syscode. Here a token names a portal user: it is valid when that user
 * exists in SYSUSER, and the answer (GBK JSON) is {"rtn":true,"capname":user} or {"rtn":false,"msg":...}.
 */
public class CommTokenServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("GBK");
		if (!"validateToken".equals(request.getParameter("method"))) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String token = request.getParameter("token");
		JSONObject answer = new JSONObject();
		if (token != null && new UserBSImp().findByUsername(token) != null) {
			answer.put("rtn", Boolean.TRUE);
			answer.put("capname", token);
		} else {
			answer.put("rtn", Boolean.FALSE);
			answer.put("msg", "令牌无效：门户中没有用户" + token + "！");
		}
		response.setContentType("text/plain;charset=GBK");
		response.getWriter().write(answer.toString());
	}
}
