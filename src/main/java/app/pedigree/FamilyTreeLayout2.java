/*
 * Computes screen coordinates for a pedigree tree given as lists of people keyed by generation
 * from 1 upward. layoutTree first trims the tree to the focused person's line. The last generation
 * becomes the focus's siblings plus the focus's mates, and each generation above is rebuilt as the
 * fathers of the one below plus their mates. It then gives everyone a top from their generation
 * and a left on a fixed grid, and records for each person a list of themselves and their
 * ancestors. Finally it shifts lefts so children centre under their parents and keep a headWidth
 * gap from their left neighbour, filling the code-keyed maps in that order and exposing the final
 * lefts through getCoordinateMap.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家谱树中各人坐标的计算
 */
public class FamilyTreeLayout2 {

	/**
	 * 选中的人的编码
	 */
	private String focusCode;
	/** 个人编码key，对应的人 */
	private ArrayMap<String, PersonListBean> personsByCode;
	/** 个人编码key，在所在代际中的序号 */
	private ArrayMap<String, Integer> indexByCode;
	/** 个人编码key，所在代际 */
	private ArrayMap<String, Integer> generationByCode;
	/** 关系推算：个人编码key，左边坐标值 */
	private ArrayMap<String, Integer> coordinateByCode;

	/** 个人编码key，与其一起移动的人的编码 */
	private ArrayMap<String, List<String>> relatedCodes;

	/**
	 * Pixel sizes read in the constructor. headWidth is both the grid step between neighbours and
	 * the gap alignSiblings aims for, and spouseSpace is extra gap kept next to the focused
	 * person. headSize, backgroundItemSize and backgroundSpace only feed the top coordinate.
	 */
	private int headWidth;
	private int headSize;
	private int spouseSpace;
	private int backgroundItemSize;
	private int backgroundSpace;
	/** 上间距 */
	private int infoSpace;
	/** 有多少代 */
	private int generationCount;

	public FamilyTreeLayout2() {
		loadDimensions();
	}

	/**
	 * This is null until the first layoutTree call; after that the same map object is cleared and
	 * refilled on each later call.
	 */
	public ArrayMap<String, Integer> getCoordinateMap() {
		return coordinateByCode;
	}

	/**
	 * 关系推算入口
	 * 
	 * @param generations
	 *            key 代际的值是递增的，从 1 开始，共有几代=n，最大的= n
	 * @param code
	 *            选中的人的编码
	 * @return 传入的代际表
	 */
	public ArrayMap<Integer, List<PersonListBean>> layoutTree(ArrayMap<Integer, List<PersonListBean>> generations, String code) {

		// Read before selectFocusBranch rewrites the generation lists; placePersons and
		// dedupeMates walk keys 1 to this count.
		generationCount = generations.size();
		focusCode = code;
		// Clears the code-keyed maps so nothing from a previous tree carries into this layout;
		// relatedCodes is rebuilt separately in buildRelatedMap.
		resetMaps();
		/**
		 * 过滤得到选中的人所在的那一条关系线
		 * */
		selectFocusBranch(generations, code);
		/**
		 * 计算并为各代中的对象赋值横竖坐标
		 * */
		placePersons(generations);
		/**
		 * 亲戚关系
		 * */
		buildRelatedMap(generations);
		/**
		 * 调整各代中的对象的横坐标
		 * 子们以父与配偶的中点居中，
		 * 与左边相邻的人保持间距，独生时整体移动，多个子时其他人移动二分之一。
		 * */
		alignSiblings(generations);
		/**
		 * 记录所有人的编码、左边坐标值
		 */
		recordCoordinates(generations);

		// The same map that was passed in is returned, with its generation lists replaced by the
		// trimmed branch and each bean's coordinates set in place.
		return generations;
	}

	/**
	 * 儿子之间的左偏移坐标值 自已后代们的代际位对自已的上代际位是有影响的。
	 */
	private void alignSiblings(ArrayMap<Integer, List<PersonListBean>> persons) {
		// -111 marks "not set yet" for the running minimum gap and the neighbour index.
		int indexofrelated = -111;
		int i = 0;
		int coordinate = -111;
		int leftmin = -111;
		int j = 0;
		String personCode = "";
		String currentPersonChild = "";
		String relatedCode2 = "";
		int count = 0;
		int leftFather = 0;
		PersonListBean currentPerson = null;
		PersonListBean relatedPerson = null;
		PersonListBean neighbour = null;
		PersonListBean father = null;
		PersonListBean bean = null;
		String[] temp = null;
		List<PersonListBean> compares = null;
		List<String> keys = null;
		// Generations are visited top-down so parents are aligned before their children are
		// centred under them; key 0 is included as well.
		for (i = 0; i <= generationCount; i++) {

			List<PersonListBean> generation = persons.get(i);
			if (generation == null)
				continue;
			for (j = 0; j < generation.size(); j++) {
				currentPerson = generation.get(j);
				if (currentPerson == null) {
					continue;
				}
				personCode = currentPerson.getPersonCode();
				father = personsByCode.get(currentPerson.getFatherCode());
				count = childCount(father);
				// Shifts all the father's children by the distance between the parents' centre and
				// the children's centre, e.g. mateCenter 200 and childCenter 150 move each child
				// +50. It is recomputed for every child, so after the first sibling it is zero
				// unless a neighbour shift moved someone in between.
				if (father != null) {
					leftFather = mateCenter(father) - childCenter(father);
					if (leftFather != 0) {
						currentPersonChild = father.getChild();
						if (currentPersonChild != null && currentPersonChild.length() > 0) {
							temp = currentPersonChild.split(",");
							for (int k = 0; k < temp.length; k++) {
								bean = personsByCode.get(temp[k]);
								if (bean != null) {
									bean.setCoordinateLeft(bean.getCoordinateLeft() + leftFather);
								}
							}
						}
					}
				}

				// 与左边相邻的人的最小间距
				keys = relatedCodes.get(personCode);
				// keys holds this person and then their ancestors. For each one with someone to
				// its left in its generation, the gap to that neighbour is measured, less
				// spouseSpace when either side is the focused person, and the smallest gap is
				// kept.
				if (keys != null) {
					coordinate = -111;
					for (int k = 0; k < keys.size(); k++) {
						relatedPerson = personsByCode.get(keys.get(k));
						if (relatedPerson != null) {
							relatedCode2 = relatedPerson.getPersonCode();
							compares = persons.get(generationByCode.get(relatedCode2).intValue());
							indexofrelated = indexByCode.get(relatedCode2);
							indexofrelated--;
							if (indexofrelated >= 0 && indexofrelated < compares.size()) {
								neighbour = compares.get(indexofrelated);
								leftmin = 0;
								if (neighbour.getPersonCode().equals(focusCode) || relatedCode2.equals(focusCode)) {
									leftmin = spouseSpace;
								}
								leftmin = relatedPerson.getCoordinateLeft() - leftmin - neighbour.getCoordinateLeft();
								if (coordinate == -111) {
									coordinate = leftmin;
								} else if (coordinate > leftmin) {
									coordinate = leftmin;
								}
							}
						}
					}
					// When the tightest gap differs from headWidth the whole chain moves by the
					// difference, e.g. headWidth 100 and gap 80 give +20, while gap 130 gives -30.
					// The person moves fully; ancestors move fully only when childCount is 1,
					// otherwise by half, rounded toward zero.
					if (coordinate != -111 && coordinate != headWidth) {
						coordinate = headWidth - coordinate;
						for (String itm : keys) {
							relatedPerson = personsByCode.get(itm);
							if (relatedPerson == null) {
								continue;
							}
							if (personCode.equals(itm)) {
								relatedPerson.setCoordinateLeft(relatedPerson.getCoordinateLeft() + coordinate);
							} else {
								if (count == 1) {
									relatedPerson.setCoordinateLeft(relatedPerson.getCoordinateLeft() + coordinate);
								} else {
									relatedPerson.setCoordinateLeft(relatedPerson.getCoordinateLeft() + (coordinate / 2));
								}
							}
						}
					}
				}

			}
		}

	}

	/**
	 * Counts the comma-separated codes in the child string, placed or not; a null person or an
	 * empty string gives 1, so a fatherless person is treated as an only child.
	 */
	private int childCount(PersonListBean person) {
		int result = 1;
		if (person != null) {
			String child = person.getChild();
			if (child != null && child.length() > 0) {
				String[] temp = child.split(",");
				result = temp.length;
			}
		}
		return result;
	}

	// 子们左边坐标值的最小值与最大值的中点
	private int childCenter(PersonListBean person) {
		// Midpoint of the smallest and largest child left, e.g. lefts 100, 300 and 200 give 200.
		// Children missing from personsByCode are skipped; if none are found, both bounds stay
		// -111 and so does the result.
		int maxLeft = -111;
		int minLeft = -111;
		String child = person.getChild();
		if (child != null) {
			String[] temp = child.split(",");
			String item = "";
			PersonListBean bean;
			for (int j = 0; j < temp.length; j++) {
				item = temp[j];
				bean = personsByCode.get(item);
				if (bean == null)
					continue;
				if (maxLeft == -111 && minLeft == -111) {
					maxLeft = bean.getCoordinateLeft();
					minLeft = maxLeft;
				} else {
					if (minLeft > bean.getCoordinateLeft()) {
						minLeft = bean.getCoordinateLeft();
					}
					if (maxLeft < bean.getCoordinateLeft()) {
						maxLeft = bean.getCoordinateLeft();
					}
				}
			}
		}
		return (maxLeft + minLeft) / 2;
	}

	// 自已与配偶们的最大左边坐标值的中点
	private int mateCenter(PersonListBean person) {

		// Midpoint between this person's left and their rightmost mate, e.g. own 100 with mates at
		// 200 and 300 gives 200; with no mate string it is just the person's own left.
		int center = person.getCoordinateLeft();
		int maxLeft = -111;
		String partner = person.getMate();
		if (partner != null && partner.length() > 0) {
			String[] temp = partner.split(",");
			String item = "";
			PersonListBean bean;
			for (int j = 0; j < temp.length; j++) {
				item = temp[j];
				bean = personsByCode.get(item);
				if (bean != null) {
					if (maxLeft == -111) {
						maxLeft = bean.getCoordinateLeft();
					} else {
						if (maxLeft < bean.getCoordinateLeft()) {
							maxLeft = bean.getCoordinateLeft();
						}
					}
				}

			}
			center = (center + maxLeft) / 2;
		}
		return center;
	}

	/**
	 * Rejoins codes with commas, matching the split used elsewhere; an empty list gives an empty
	 * string.
	 */
	private String joinCodes(List<String> codes) {
		String result = "";
		if (codes.size() > 0) {
			StringBuilder sb = new StringBuilder();
			int j = codes.size();
			for (int i = 0; i < j; i++) {
				if (i < j - 1) {
					sb.append(codes.get(i));
					sb.append(",");
				} else {
					sb.append(codes.get(i));
				}
			}
			result = sb.toString();
		}
		return result;
	}

	private void loadDimensions() {
		Context context = MyApplication.getInstance();
		// getDimension returns pixels as a float for the current display, and the int cast drops
		// the fraction.
		backgroundItemSize = (int) context.getResources().getDimension(R.dimen.backgroundItem);
		headWidth = (int) context.getResources().getDimension(R.dimen.head1);
		spouseSpace = (int) context.getResources().getDimension(R.dimen.headspace);
		headSize = (int) context.getResources().getDimension(R.dimen.head);
		infoSpace = (int) context.getResources().getDimension(R.dimen.info_space);
		backgroundSpace = (int) context.getResources().getDimension(R.dimen.backgroundSpace);
	}

	/**
	 * Existing maps are cleared rather than replaced, so the object returned by getCoordinateMap
	 * stays the same across layouts.
	 */
	private void resetMaps() {
		if (personsByCode == null) {
			personsByCode = new ArrayMap<String, PersonListBean>(64);
		} else {
			personsByCode.clear();
		}
		if (indexByCode == null) {
			indexByCode = new ArrayMap<String, Integer>(64);
		} else {
			indexByCode.clear();
		}
		if (generationByCode == null) {
			generationByCode = new ArrayMap<String, Integer>(64);
		} else {
			generationByCode.clear();
		}
		if (coordinateByCode == null) {
			coordinateByCode = new ArrayMap<String, Integer>(64);
		} else {
			coordinateByCode.clear();
		}
	}

	/**
	 * 放置所有的人，计算他们的相对位置，位置参考第一代
	 */
	private void placePersons(ArrayMap<Integer, List<PersonListBean>> generations) {

		if (generations != null) {

			PersonListBean st;
			List<PersonListBean> generation;
			String personCode;
			int top = 0;
			int left = 0;
			// generIdx is zero-based while generation keys start at 1, hence generIdx + 1 for
			// lookup and storage.
			for (int generIdx = 0; generIdx < generationCount; generIdx++) {

				// 代际上所有人
				generation = generations.get(generIdx + 1);
				if (generation == null) {
					continue;
				}

				// 每一代从左边重新开始
				left = 0;
				for (int idx = 0; idx < generation.size(); idx++) {
					st = generation.get(idx);
					if (st == null) {
						continue;
					}
					personCode = st.getPersonCode();
					personsByCode.put(personCode, st);

					// Rows stack down by one background item plus spacing per generation, offset
					// by half the info space and a quarter head. For example, item 200, space 20,
					// info 40 and head 80 put the second generation at 220 + 20 + 20 = 260.
					top = (backgroundItemSize + backgroundSpace) * generIdx + infoSpace / 2 + headSize / 4;
					// Lefts start at headWidth and step by headWidth, so every neighbour gap
					// equals headWidth before alignSiblings adjusts it.
					left += headWidth;

					st.setCoordinateLeft(left);
					st.setCoordinateTop(top);
					// The stored index is the list position with nulls counted, which
					// alignSiblings uses to find the left neighbour.
					indexByCode.put(personCode, idx);
					generationByCode.put(personCode, generIdx + 1);
				}
			}

			// Runs after all generations are indexed, so mates in any generation can be checked
			// against personsByCode.
			dedupeMates(generations);

		}
	}

	/**
	 * 按选中的人，末代只留下选中的人及其兄弟、配偶，其上各代换成下一代的父辈及其配偶
	 */
	private void selectFocusBranch(ArrayMap<Integer, List<PersonListBean>> generations, String code) {

		// Holds every person across all generations, so father, child and mate codes still resolve
		// after the lists are replaced below.
		ArrayMap<String, PersonListBean> map = new ArrayMap<String, PersonListBean>(64);
		List<PersonListBean> generation = null;
		PersonListBean st = null;
		PersonListBean parent = null;
		String personCode = "";
		for (int i = generations.size(); i > 0; i--) {
			generation = generations.get(i);
			if (generation == null) {
				continue;
			}
			for (int idx = 0; idx < generation.size(); idx++) {
				st = generation.get(idx);
				if (st == null) {
					continue;
				}
				map.put(st.getPersonCode(), st);
			}
		}

		// Only the last generation is searched for the focus code; if it is absent, that
		// generation becomes an empty list.
		generation = generations.get(generations.size());
		List<PersonListBean> focusGeneration = new ArrayList<PersonListBean>();
		if (generation != null) {
			for (int i = 0; i < generation.size(); i++) {
				st = generation.get(i);
				if (st == null)
					continue;
				if (st.getPersonCode().equals(code)) {
					// With a known father the row takes the father's children in his child order,
					// with the focus's mates inserted right after the focus; otherwise it holds
					// just the focus and their mates.
					parent = map.get(map.get(st.getPersonCode()).getFatherCode());
					if (parent != null) {
						personCode = parent.getChild();
						String[] temp = personCode.split(",");
						for (int j = 0; j < temp.length; j++) {
							st = map.get(temp[j]);
							if (st == null)
								continue;
							focusGeneration.add(st);
							if (temp[j].equals(code)) {
								personCode = st.getMate();
								if (personCode != null && personCode.length() > 0) {
									String[] mates = personCode.split(",");
									for (int k = 0; k < mates.length; k++) {
										st = map.get(mates[k]);
										if (st != null) {
											focusGeneration.add(st);
										}
									}
								}
							}
						}
					} else {
						focusGeneration.add(st);
						personCode = st.getMate();
						if (personCode != null && personCode.length() > 0) {
							String[] mates = personCode.split(",");
							for (int k = 0; k < mates.length; k++) {
								st = map.get(mates[k]);
								if (st != null) {
									focusGeneration.add(st);
								}
							}
						}
					}
				}
			}
		}

		generations.put(generations.size(), focusGeneration);

		// Walks upward, replacing the generation above with this one's fathers, without repeats,
		// each followed by his mates. The loop reads the list it wrote a step earlier, so the
		// chain follows the focus all the way up; a generation with no known fathers leaves the
		// one above unchanged.
		for (int i = generations.size(); i > 0; i--) {

			generation = generations.get(i);
			List<PersonListBean> nextGeneration = new ArrayList<PersonListBean>();
			if (generation == null) {
				continue;
			}

			for (int idx = 0; idx < generation.size(); idx++) {
				st = generation.get(idx);
				if (st == null)
					continue;

				personCode = st.getFatherCode();
				parent = map.get(personCode);
				if (parent == null)
					continue;
				if (!nextGeneration.contains(parent)) {
					nextGeneration.add(parent);

					personCode = parent.getMate();
					if (personCode != null && personCode.length() > 0) {
						String[] mates = personCode.split(",");
						for (int k = 0; k < mates.length; k++) {
							st = map.get(mates[k]);
							if (st != null) {
								nextGeneration.add(st);
							}
						}
					}
				}

			}
			if (nextGeneration.size() > 0) {
				generations.put(i - 1, nextGeneration);
			}

		}

	}

	/**
	 * 记录所有人的编码、左边坐标值
	 */
	private void recordCoordinates(ArrayMap<Integer, List<PersonListBean>> generations) {
		List<PersonListBean> generation;
		PersonListBean st;
		String personCode;
		// Goes from key 0 up to size(); a code appearing in several generations keeps the left of
		// the last one visited.
		for (int generIdx = 0; generIdx <= generations.size(); generIdx++) {
			generation = generations.get(generIdx);
			if (generation == null) {
				continue;
			}
			for (int idx = 0; idx < generation.size(); idx++) {
				st = generation.get(idx);
				if (st == null) {
					continue;
				}
				personCode = st.getPersonCode();
				coordinateByCode.put(personCode, st.getCoordinateLeft());
			}
		}
	}

	/***
	 * 去无效配偶
	 */
	private void dedupeMates(ArrayMap<Integer, List<PersonListBean>> persons) {
		// 只留下已放置的人中存在的配偶
		List<PersonListBean> generation;
		PersonListBean st;
		for (int generIdx = 0; generIdx < generationCount; generIdx++) {
			generation = persons.get(generIdx + 1);
			if (generation == null) {
				continue;
			}
			for (int j = 0; j < generation.size(); j++) {
				st = generation.get(j);
				if (st == null) {
					continue;
				}
				// Keeps only mates that were placed, e.g. "A,B,C" with only A and C placed becomes
				// "A,C". This rewrites the bean's own mate field, which mateCenter and
				// buildRelatedMap then read.
				String mate = st.getMate();
				if (mate != null && mate.length() > 0) {
					String[] temp = mate.split(",");
					String item = "";
					PersonListBean newSpouse;
					List<String> keys = new ArrayList<String>();
					for (int k = 0; k < temp.length; k++) {
						item = temp[k];
						newSpouse = personsByCode.get(item);
						if (newSpouse != null) {
							keys.add(item);
						}
					}
					st.setMate(joinCodes(keys));
				}
			}
		}
	}

	/***
	 * 找到认同关系：自已，加上父亲及其配偶们已记录的人
	 */
	private void buildRelatedMap(ArrayMap<Integer, List<PersonListBean>> persons) {
		List<PersonListBean> generation;
		PersonListBean st;
		// Built fresh on each call; the ascending generation order means a father's list and his
		// mates' lists exist before his children are reached.
		relatedCodes = new ArrayMap<String, List<String>>(64);

		for (int generIdx = 0; generIdx <= persons.size(); generIdx++) {
			generation = persons.get(generIdx);
			if (generation == null) {
				continue;
			}
			for (int j = 0; j < generation.size(); j++) {
				st = generation.get(j);
				if (st == null) {
					continue;
				}
				List<String> temp = new ArrayList<String>();
				String personCode = st.getPersonCode();
				String fatherCode = st.getFatherCode();
				// The list starts with the person, then appends the lists of the father's mates
				// and then the father's own. It therefore holds the person and each ancestor
				// reached through fathers and their mates, with repeats where those lists overlap.
				temp.add(personCode);

				PersonListBean father = personsByCode.get(fatherCode);
				if (father != null) {
					String mate = father.getMate();
					if (mate != null) {
						String[] mateCodes = mate.split(",");
						for (int k = 0; k < mateCodes.length; k++) {
							if (relatedCodes.get(mateCodes[k]) != null) {
								temp.addAll(relatedCodes.get(mateCodes[k]));
							}
						}
					}
				}
				// The father's list is added whenever one exists under his code, even if he is not
				// in personsByCode.
				if (fatherCode != null) {
					if (relatedCodes.get(fatherCode) != null) {
						temp.addAll(relatedCodes.get(fatherCode));
					}
				}

				relatedCodes.put(personCode, temp);
			}
		}

	}

}
