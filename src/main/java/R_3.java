/**
 * Position, health and shield; Copy takes all four from another, returns this.
 */
public class R_3 {
	public R_3(){}
	public int px = 0;
	public int py = 0;
	public int health = 0;
	public int shield = 0;
	public R_3 Copy(R_3 Obj)
	{
		px = Obj.px;
		py = Obj.py;
		health = Obj.health;
		shield = Obj.shield;
		return this;
	}
}
